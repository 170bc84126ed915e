/*
 * Drawer toggle that acts only while its fragment is attached. On opening, it records in default
 * shared preferences that the drawer has been seen, refreshes the activity's options menu and
 * reports the menu screen to analytics. On closing, it refreshes the menu and notifies the
 * fragment's callbacks.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;

final class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment navigationFragment;

    NavigationDrawerToggle(NavigationDrawerFragment navigationDrawerFragment,
                           Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        navigationFragment = navigationDrawerFragment;
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // isAdded guards the getActivity and getString calls, which need an attached fragment. A
        // detached fragment gets only the base toggle behaviour.
        if (navigationFragment.isAdded()) {
            // Checking learned first keeps the preference from being rewritten on every opening.
            if (!navigationFragment.learned) {
                navigationFragment.learned = true;
                PreferenceManager.getDefaultSharedPreferences(navigationFragment
                    .getActivity()).edit().putBoolean(
                    "navigation_drawer_learned", true).apply();
            }
            navigationFragment.getActivity().invalidateOptionsMenu();
            AnalyticsHelper.setScreenName(navigationFragment.getString(R.string.analytics_menu_page));
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if (navigationFragment.isAdded()) {
            navigationFragment.getActivity().invalidateOptionsMenu();
            navigationFragment.callbacks.onNavigationClosed();
        }
    }
}
