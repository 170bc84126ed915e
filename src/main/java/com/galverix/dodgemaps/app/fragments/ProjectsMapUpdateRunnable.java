/*
 * Runnable that moves the projects map fragment into the FITTING state when it runs.
 */
package com.galverix.dodgemaps.app.fragments;

final class ProjectsMapUpdateRunnable implements Runnable {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapUpdateRunnable(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final void run() {
        projectsMapFragment.setState(ProjectsMapState.FITTING);
    }
}
