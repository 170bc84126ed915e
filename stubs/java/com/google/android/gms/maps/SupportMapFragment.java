// Stand-in for the Maps SDK's SupportMapFragment (Google Play services): its view is a plain
// canvas that draws each marker's image at its place around the camera target and hands a tap
// on a marker to the map's marker-click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        map = view.map;
        deliver();
        return view;
    }

    /** Hands the map to the callback on the main thread, once the fragment has its view. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // There is no thread check here, unlike the Maps SDK, which throws IllegalStateException
        // when this is called off the main thread.
        callbacks.add(callback);
        deliver();
    }

    private void deliver() {
        final GoogleMap ready = map;
        for (final OnMapReadyCallback callback : callbacks) {
            if (ready != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
            }
        }
        if (ready != null) {
            callbacks.clear();
        }
    }

    /** The map's view. */
    public static final class MapView extends View {
        final GoogleMap map = new GoogleMap(this);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xDF));
        }

        public GoogleMap getMap() {
            return map;
        }

        /**
         * Draws only the markers on a flat background, with no map tiles.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            float dot = 8 * getResources().getDisplayMetrics().density;
            for (Marker marker : map.getMarkers()) {
                float[] p = map.toScreen(marker.getPosition());
                Bitmap bitmap = marker.getBitmap();
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, p[0] - bitmap.getWidth() / 2f, p[1] - bitmap.getHeight(), null);
                } else {
                    // The default marker is a white-ringed blue dot here, where the Maps SDK draws
                    // a red pin.
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(p[0], p[1], dot * 1.3f, paint);
                    paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
                    canvas.drawCircle(p[0], p[1], dot, paint);
                }
            }
        }

        /** A tap goes to the marker under the finger whose anchor is nearest, if any. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a lifted finger acts: drags and pinches never pan or zoom the camera as they do
            // on the real map.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            float slop = 8 * getResources().getDisplayMetrics().density;
            Marker hit = null;
            double best = Double.MAX_VALUE;
            for (Marker marker : map.getMarkers()) {
                float[] p = map.toScreen(marker.getPosition());
                Bitmap bitmap = marker.getBitmap();
                float halfWidth = (bitmap == null ? slop : bitmap.getWidth() / 2f) + slop;
                float top = p[1] - (bitmap == null ? slop : bitmap.getHeight()) - slop;
                float bottom = p[1] + slop * (bitmap == null ? 2 : 1);
                double d = Math.hypot(event.getX() - p[0], event.getY() - p[1]);
                if (Math.abs(event.getX() - p[0]) <= halfWidth && event.getY() >= top
                        && event.getY() <= bottom && d < best) {
                    hit = marker;
                    best = d;
                }
            }
            if (hit != null) {
                map.clickMarker(hit);
            }
            return true;
        }
    }
}
