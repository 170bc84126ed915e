/*
 * Marker click handler that works only while the map is FITTING. It redraws all markers with the
 * clicked project selected and tells the listener that project's index. It returns false in every
 * case, so the map's default marker-click behaviour still runs.
 */
package com.galverix.dodgemaps.app.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;

public final class ProjectsMapMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final ProjectsMapFragment projectsMapFragment;

    public ProjectsMapMarkerClickListener(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Clicks on the own-location marker, and any click outside FITTING, get only the default
        // handling.
        if (marker.getPosition().equals(projectsMapFragment.myLocation)
            || projectsMapFragment.state != ProjectsMapState.FITTING) {
            return false;
        }
        projectsMapFragment.map.clear();
        if (projectsMapFragment.myLocation != null && projectsMapFragment.myLocationIcon != null) {
            projectsMapFragment.map.addMarker(new MarkerOptions()
                .position(projectsMapFragment.myLocation)
                .icon(projectsMapFragment.myLocationIcon));
        }
        // This becomes the index of the first marker whose position equals the clicked one. With
        // no match it ends at markers.length, for example 5 when there are five markers.
        int selectedMarkerIndex = 0;
        for (ProjectMarker projectMarker : projectsMapFragment.markers) {
            if (marker.getPosition().equals(projectMarker.position)) {
                break;
            }
            selectedMarkerIndex++;
        }
        projectsMapFragment.addMarkers(projectsMapFragment.markers, selectedMarkerIndex);
        projectsMapFragment.listener.selectMarker(selectedMarkerIndex);
        return false;
    }
}
