// Stand-in for the maps engine's camera delegate of the GL map view: moves the camera through the viewport (the
// padding applied) and tells its listener of each camera change on the main thread, the padding taken back out.
package app.mapview;

import android.os.Handler;
import android.os.RemoteException;

import app.render.CameraListener;
import camera.CameraState;
import com.google.android.m4b.maps.model.o_2;
import com.google.android.m4b.maps.streetview.ea;
import com.google.android.maps.model.CameraPosition;

final class DismissProfileTask implements ea, CameraListener {
    final MapViewImpl mapView;
    final MapViewport viewport;
    private final Handler handler;
    private volatile ea.Listener listener;

    DismissProfileTask(MapViewImpl mapView, MapViewport viewport, Handler handler) {
        this.mapView = mapView;
        this.viewport = viewport;
        this.handler = handler;
        viewport.setListener(this);
    }

    @Override
    public CameraPosition a() {
        return MapConverters.toCameraPosition(viewport.getCenter());
    }

    @Override
    public void a(CameraPosition position, int durationMs) {
        viewport.moveToWithOffset(new camera.CameraPosition(MapConverters.toInternalPoint(position.a), position.b,
                position.d, position.c, 0), durationMs, durationMs == 0 ? 0 : -1);
    }

    /** A new listener hears of the camera as it is now first. */
    @Override
    public void a(ea.Listener listener) {
        this.listener = listener;
        if (listener != null) {
            CameraState now = mapView.getCameraState();
            handler.post(new CameraUpdateRunnable(this, new camera.CameraPosition(now.getCenter(), now.getZoom(),
                    now.getTilt(), now.getBearing(), 0)));
        }
    }

    @Override
    public void onCameraChanged(camera.CameraPosition position) {
        handler.post(new TileLoadTask(this, position));
    }

    void dispatchCameraChange(CameraPosition position) {
        ea.Listener l = listener;
        if (l != null) {
            try {
                l.a(position);
            } catch (RemoteException e) {
                throw new o_2(e);
            }
        }
    }
}
