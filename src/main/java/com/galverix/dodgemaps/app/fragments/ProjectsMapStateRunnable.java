package com.galverix.dodgemaps.app.fragments;

import com.google.android.gms.maps.b_2;

final class ProjectsMapStateRunnable implements Runnable {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapStateRunnable(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final void run() {
        // Acts on the state at the moment it runs, not when it was posted.
        switch (projectsMapFragment.state) {
            case LOCATED:
                projectsMapFragment.listener.moveCameraTo(projectsMapFragment.myLocation);
                break;
            case FITTING:
                projectsMapFragment.listener.fitAllMarkers();
                // With markers the camera uses getBounds(), otherwise myLocation with 15.0F. Both
                // are skipped if map is null.
                if (projectsMapFragment.map != null) {
                    if (projectsMapFragment.markers != null && projectsMapFragment.markers.length > 0) {
                        projectsMapFragment.map.a(b_2.a(projectsMapFragment.getBounds()));
                    } else {
                        projectsMapFragment.map.a(b_2.a(projectsMapFragment.myLocation, 15.0F));
                    }
                }
                break;
            // Schedules refreshRunnable 3000 ms later.
            case WAITING:
                projectsMapFragment.handler.postDelayed(projectsMapFragment.refreshRunnable,
                    3000L);
                break;
            case LOADING:
                projectsMapFragment.listener.showLoading();
                break;
        }
    }
}
