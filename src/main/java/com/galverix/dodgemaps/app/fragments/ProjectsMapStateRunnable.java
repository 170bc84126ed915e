/*
 * Acts on the map fragment's current state each time it runs. LOCATED moves the camera to the
 * user, FITTING frames the markers, WAITING schedules refreshRunnable, and LOADING shows the
 * loading UI.
 */
package com.galverix.dodgemaps.app.fragments;

import static com.galverix.dodgemaps.app.fragments.ProjectsMapState.*;
import com.google.android.gms.maps.CameraUpdateFactory;

final class ProjectsMapStateRunnable implements Runnable {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapStateRunnable(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final void run() {
        switch (projectsMapFragment.state) {
            case LOCATED:
                projectsMapFragment.listener.moveCameraTo(projectsMapFragment.myLocation);
                break;
            case FITTING:
                projectsMapFragment.listener.fitAllMarkers();
                // The listener is told first. The camera itself moves only when map is set.
                if (projectsMapFragment.map != null) {
                    if (projectsMapFragment.markers != null && projectsMapFragment.markers.length > 0) {
                        // The bounds from getBounds, with 100 px padding, frame all markers.
                        projectsMapFragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(projectsMapFragment.getBounds(), 100));
                    } else {
                        // With no markers, the camera zooms to level 15 on myLocation instead.
                        projectsMapFragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(projectsMapFragment.myLocation, 15.0F));
                    }
                }
                break;
            case WAITING:
                // The delay is 3000 ms, so a run in WAITING schedules the next step three seconds
                // later.
                projectsMapFragment.handler.postDelayed(projectsMapFragment.refreshRunnable,
                    3000L);
                break;
            case LOADING:
                projectsMapFragment.listener.showLoading();
                break;
        }
    }
}
