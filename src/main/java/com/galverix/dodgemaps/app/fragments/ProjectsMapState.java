package com.galverix.dodgemaps.app.fragments;

/**
 * States of the projects map (ProjectsMapFragment.state). The map is done once it has fitted
 * its markers.
 */
public final class ProjectsMapState {
    public static final int LOCATING = 0;
    public static final int LOCATED = 1;
    public static final int LOADING = 2;
    public static final int WAITING = 3;
    public static final int FITTING = 4;
    public static final int DONE = FITTING;

    private ProjectsMapState() {
    }
}
