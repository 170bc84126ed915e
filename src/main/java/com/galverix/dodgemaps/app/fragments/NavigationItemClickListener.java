package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class NavigationItemClickListener implements View.OnClickListener {
    final NavigationDrawerFragment navigationFragment;

    NavigationItemClickListener(NavigationDrawerFragment fragment) {
        navigationFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null drawerLayout skips closing the drawer, but the selection is still reported. The
        // clicked view's id is the item id.
        if (navigationFragment.drawerLayout != null) {
            navigationFragment.drawerLayout.closeDrawer(navigationFragment.drawerView);
        }
        if (navigationFragment.callbacks != null) {
            navigationFragment.callbacks.onNavigationItemSelected(view.getId());
        }
    }
}
