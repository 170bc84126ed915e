package com.galverix.dodgemaps.app.fragments;

/**
 * itemId is the view id passed by NavigationItemClickListener.
 */
public interface NavigationDrawerCallback {

    void onNavigationOpened();

    void onNavigationItemSelected(int itemId);
}
