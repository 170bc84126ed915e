/*
 * Retry button handler. It clears the host's search state, then reloads the location. listener
 * must be set.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class ProjectsMapRetryClickListener implements View.OnClickListener {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapRetryClickListener(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        projectsMapFragment.listener.resetSearch();
        projectsMapFragment.reloadLocation();
    }
}
