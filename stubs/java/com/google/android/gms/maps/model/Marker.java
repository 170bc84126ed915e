// Stand-in for the Maps SDK's Marker (Google Play services): a marker added to the map.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.maps.model.LatLng;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    /** The marker's image, or null for the default marker. */
    public Bitmap getBitmap() {
        return icon == null ? null : icon.bitmap;
    }
}
