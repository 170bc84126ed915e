// Stand-in for the maps engine's projection of the GL map view: screen points of positions and back through one
// frame's camera state; the visible region is the part of the view inside the padding.
package app.mapview;

import android.graphics.Point;

import camera.CameraState;
import com.google.android.m4b.maps.streetview.br_2;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.LatLngBounds;
import com.google.android.maps.model.VisibleRegion;

final class ProjectStatusClickListener implements br_2 {
    private final CameraState camera;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    ProjectStatusClickListener(CameraState camera, int left, int top, int right, int bottom) {
        this.camera = camera;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Point a(LatLng position) {
        int[] p = camera.project(MapConverters.toInternalPoint(position));
        return new Point(p[0], p[1]);
    }

    @Override
    public LatLng a(Point point) {
        return MapConverters.toLatLng(camera.screenToWorld(point.x, point.y));
    }

    @Override
    public VisibleRegion a() {
        LatLng farLeft = a(new Point(left, top));
        LatLng farRight = a(new Point(camera.getWidth() - right, top));
        LatLng nearLeft = a(new Point(left, camera.getHeight() - bottom));
        LatLng nearRight = a(new Point(camera.getWidth() - right, camera.getHeight() - bottom));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
