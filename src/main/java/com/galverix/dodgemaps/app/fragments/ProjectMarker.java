/*
 * Plain holder pairing a project's id with its map position and the MarkerOptions used to draw it.
 */
package com.galverix.dodgemaps.app.fragments;

import com.google.android.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class ProjectMarker {
    final ProjectsMapFragment mapFragment;

    public ProjectMarker(ProjectsMapFragment fragment) {
        mapFragment = fragment;
    }

    /**
     * The marker click listener compares clicked positions with this using equals to find a
     * marker's index.
     */
    public LatLng position;
    public long projectId;
    public MarkerOptions markerOptions;
}
