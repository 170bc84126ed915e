package com.galverix.dodgemaps.app.fragments;

import com.google.android.gms.maps.g_2;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.e_2;

public final class ProjectsMapMarkerClickListener implements g_2 {
    final ProjectsMapFragment projectsMapFragment;

    public ProjectsMapMarkerClickListener(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final boolean a(e_2 marker) {
        // The own-location marker, and any click outside FITTING, returns false without redrawing.
        if (marker.a().equals(projectsMapFragment.myLocation)
            || projectsMapFragment.state != MapState.FITTING) {
            return false;
        }
        // Markers are redrawn so the chosen index can be drawn as selected. Own location is
        // re-added first.
        projectsMapFragment.map.b();
        if (projectsMapFragment.myLocation != null && projectsMapFragment.myLocationIcon != null) {
            projectsMapFragment.map.a(new MarkerOptions()
                .a(projectsMapFragment.myLocation)
                .a(projectsMapFragment.myLocationIcon));
        }
        // Index of the first marker at the clicked position. If none matches, it ends as
        // markers.length.
        int selectedMarkerIndex = 0;
        for (ProjectMarker projectMarker : projectsMapFragment.markers) {
            if (marker.a().equals(projectMarker.position)) {
                break;
            }
            selectedMarkerIndex++;
        }
        projectsMapFragment.addMarkers(projectsMapFragment.markers, selectedMarkerIndex);
        projectsMapFragment.listener.selectMarker(selectedMarkerIndex);
        return false;
    }
}
