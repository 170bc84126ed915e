/*
 * Callbacks the projects map fragment uses to drive its host: camera moves, marker selection, map
 * readiness, search reset and the loading state.
 */
package com.galverix.dodgemaps.app.fragments;

import com.google.android.maps.model.LatLng;

public interface ProjectsMapCallback {

    void moveCameraTo(LatLng location);

    void selectMarker(int index);

    void onMapReady();

    void fitAllMarkers();

    void resetSearch();

    void onMarkersLoaded();

    void showLoading();
}
