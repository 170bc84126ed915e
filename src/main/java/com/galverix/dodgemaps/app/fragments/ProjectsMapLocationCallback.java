package com.galverix.dodgemaps.app.fragments;

import android.location.Location;
import android.util.Log;

import com.galverix.dodgemaps.app.service.LocationCallback;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.model.LatLng;

final class ProjectsMapLocationCallback extends LocationCallback {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapLocationCallback(ProjectsMapFragment fragment) {
        super();
        projectsMapFragment = fragment;
    }

    @Override
    public final void onLocationFound(Location location) {
        // A null fix triggers another request and leaves state unchanged.
        if (location != null) {
            projectsMapFragment.myLocation = new LatLng(
                location.getLatitude(), location.getLongitude());
            // Camera errors are only logged, so the state still becomes LOCATED.
            try {
                projectsMapFragment.map.a(b_2.a(projectsMapFragment.myLocation));
            } catch (Exception e) {
                Log.e(ProjectsMapFragment.tag, "mMap.moveCamera Exception:", e);
            }
            projectsMapFragment.setState(MapState.LOCATED);
        } else {
            Log.d(ProjectsMapFragment.tag, "gotLocation is null, let's request it one more time");
            projectsMapFragment.resetLocation(projectsMapFragment.locationListener);
        }
    }
}
