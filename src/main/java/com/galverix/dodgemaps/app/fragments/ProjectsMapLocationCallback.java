/*
 * Location callback for the projects map. A found location is stored as myLocation, the camera
 * moves there, and the state becomes LOCATED. A null location triggers another request using the
 * same listener.
 */
package com.galverix.dodgemaps.app.fragments;

import android.location.Location;
import android.util.Log;

import com.galverix.dodgemaps.app.service.LocationCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.maps.model.LatLng;

final class ProjectsMapLocationCallback extends LocationCallback {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapLocationCallback(ProjectsMapFragment fragment) {
        super();
        projectsMapFragment = fragment;
    }

    @Override
    public final void onLocationFound(Location location) {
        if (location != null) {
            projectsMapFragment.myLocation = new LatLng(
                location.getLatitude(), location.getLongitude());
            // Any exception from the camera move, such as one from a null map, is only logged. The
            // state therefore still advances to LOCATED.
            try {
                projectsMapFragment.map.moveCamera(CameraUpdateFactory.newLatLng(projectsMapFragment.myLocation));
            } catch (Exception e) {
                Log.e(ProjectsMapFragment.tag, "mMap.moveCamera Exception:", e);
            }
            projectsMapFragment.setState(ProjectsMapState.LOCATED);
        } else {
            Log.d(ProjectsMapFragment.tag, "gotLocation is null, let's request it one more time");
            // Each null result issues another request, so this repeats for as long as null
            // locations keep arriving.
            projectsMapFragment.resetLocation(projectsMapFragment.locationListener);
        }
    }
}
