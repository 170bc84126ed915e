/*
 * Callback the navigation drawer uses to report closing and item selection.
 */
package com.galverix.dodgemaps.app.fragments;

public interface NavigationDrawerCallback {

    void onNavigationClosed();

    void onNavigationItemSelected(int itemId);
}
