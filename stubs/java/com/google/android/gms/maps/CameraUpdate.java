// Stand-in for the Maps SDK's CameraUpdate (Google Play services): a target with an optional
// zoom, or bounds to fit into the map's view with a padding in pixels.
package com.google.android.gms.maps;

import com.google.android.maps.model.CameraPosition;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, on a view of the given size in pixels. */
    CameraPosition apply(CameraPosition from, int width, int height, float density) {
        if (bounds == null) {
            return new CameraPosition(target, Float.isNaN(zoom) ? from.b : zoom, from.c, from.d);
        }
        double x0 = GoogleMap.x(bounds.a.longitude), x1 = GoogleMap.x(bounds.b.longitude);
        if (x1 < x0) x1 += 1; // crosses the 180th meridian
        double y0 = GoogleMap.y(bounds.b.latitude), y1 = GoogleMap.y(bounds.a.latitude);
        double tile = GoogleMap.TILE * density;
        double fit = Math.min(log2(Math.max(width - 2 * padding, 1) / (tile * Math.max(x1 - x0, 1e-9))),
                log2(Math.max(height - 2 * padding, 1) / (tile * Math.max(y1 - y0, 1e-9))));
        float z = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, fit));
        return new CameraPosition(GoogleMap.latLng((x0 + x1) / 2, (y0 + y1) / 2), z, from.c, from.d);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
