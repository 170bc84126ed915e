/*
 * Stores the loaded markers on the map fragment, sets the WAITING state and notifies its listener.
 * It then redraws the map from scratch: it clears the map, adds the own-location marker if one is
 * known, then adds every project marker.
 */
package com.galverix.dodgemaps.app.fragments;

import com.google.android.gms.maps.model.MarkerOptions;

final class ProjectsLoadedListener implements ProjectsLoadedCallback {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsLoadedListener(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final void onProjectsLoaded(ProjectMarker[] projects) {
        projectsMapFragment.markers = projects;
        projectsMapFragment.setState(ProjectsMapState.WAITING);
        if (projectsMapFragment.listener != null) {
            projectsMapFragment.listener.onMarkersLoaded();
        }
        if (projectsMapFragment.map != null) {
            // clear also removes the own-location marker, so that marker is added again before the
            // projects.
            projectsMapFragment.map.clear();
            if (projectsMapFragment.myLocation != null
                && projectsMapFragment.myLocationIcon != null) {
                projectsMapFragment.map.addMarker(new MarkerOptions()
                    .position(projectsMapFragment.myLocation)
                    .icon(projectsMapFragment.myLocationIcon));
            }
        }
        // -1 goes in the slot where the marker click listener passes the selected marker's index.
        projectsMapFragment.addMarkers(projects, -1);
    }
}
