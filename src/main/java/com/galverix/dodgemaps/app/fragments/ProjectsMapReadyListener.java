/*
 * Map-loaded callback that redraws the markers and tells the listener the map is ready. If no
 * markers are loaded yet, nothing happens and onMapReady is not sent.
 */
package com.galverix.dodgemaps.app.fragments;

import com.google.android.gms.maps.GoogleMap;

final class ProjectsMapReadyListener implements GoogleMap.OnMapLoadedCallback {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapReadyListener(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final void onMapLoaded() {
        if (projectsMapFragment.markers != null && projectsMapFragment.markers.length > 0) {
            projectsMapFragment.refreshMarkers();
            if (projectsMapFragment.listener != null) {
                projectsMapFragment.listener.onMapReady();
            }
        }
    }
}
