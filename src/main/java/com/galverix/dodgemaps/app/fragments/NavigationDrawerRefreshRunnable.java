package com.galverix.dodgemaps.app.fragments;

/**
 * Runs drawerToggle.syncState() at whatever later time this Runnable is executed.
 */
final class NavigationDrawerRefreshRunnable implements Runnable {
    final NavigationDrawerFragment navigationFragment;

    NavigationDrawerRefreshRunnable(NavigationDrawerFragment fragment) {
        navigationFragment = fragment;
    }

    @Override
    public final void run() {
        navigationFragment.drawerToggle.syncState();
    }
}
