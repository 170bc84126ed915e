/*
 * Locate button handler. It moves the camera to the known location, or requests a new fix when
 * none is known yet.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

final class ProjectsMapLocateClickListener implements View.OnClickListener {
    final ProjectsMapFragment projectsMapFragment;

    ProjectsMapLocateClickListener(ProjectsMapFragment fragment) {
        projectsMapFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (projectsMapFragment.myLocation != null) {
            projectsMapFragment.map.moveCamera(CameraUpdateFactory.newLatLng(projectsMapFragment.myLocation));
        } else {
            // With no location yet, the location callback moves the camera once a fix arrives.
            projectsMapFragment.resetLocation(projectsMapFragment.locationListener);
        }
    }
}
