// Stand-in for the Maps SDK's GoogleMap (Google Play services, whose renderer these machines
// lack): keeps the added markers, the camera and the listeners; SupportMapFragment's view draws
// the markers around the camera target (Web Mercator at the camera zoom) and passes taps on them.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.model.CameraPosition;
import com.google.android.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final double TILE = 256;
    static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private OnMarkerClickListener markerClickListener;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight(), density());
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The stand-in has no tiles to load: the callback runs once the view is attached. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            view.post(callback::onMapLoaded);
        }
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** A tap on the marker: the listener, then, unless it consumed the tap, the camera centres it. */
    public void clickMarker(Marker marker) {
        if ((markerClickListener == null || !markerClickListener.onMarkerClick(marker))
                && marker.getPosition() != null) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    /** Screen position of a point in the view, in pixels. */
    public float[] toScreen(LatLng point) {
        double scale = TILE * density() * Math.pow(2, camera.b);
        double dx = x(point.longitude) - x(camera.a.longitude);
        dx -= Math.floor(dx + 0.5); // the shorter way round the world
        return new float[] {(float) (view.getWidth() / 2.0 + dx * scale),
                (float) (view.getHeight() / 2.0 + (y(point.latitude) - y(camera.a.latitude)) * scale)};
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** Web Mercator: x and y of the world square, 0..1 from the west and from the north. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2),
                x * 360 - 180);
    }
}
