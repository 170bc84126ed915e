/*
 * Forwards renderer clicks to the map view: long clicks go to overlayTiles and plain clicks go to
 * overlayLayer, each after MapConverters.toLatLng converts the grid point.
 */
package app.mapview;

import android.os.RemoteException;

import app.render.MapClickListener;

import indoor.levels.FixedVec;

/**
 * Forwards map clicks and long clicks to the listeners set on the {@link MapViewImpl}.
 */
final class FeatureListener
        implements MapClickListener {
    private MapViewImpl mapView;

    FeatureListener(MapViewImpl mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onLongClick(FixedVec gridPt) {
        // Each field is read at the time of the event, and a null field drops the event.
        if (mapView.overlayTiles != null) {
            try {
                mapView.overlayTiles.a(MapConverters.toLatLng(gridPt));
            } catch (RemoteException e) {
                // The RemoteException is thrown on inside an o_2, because this callback declares
                // no checked exceptions.
                throw new com.google.android.m4b.maps.model.o_2(e);
            }
        }
    }

    @Override
    public final void onClick(FixedVec gridPt) {
        if (mapView.overlayLayer != null) {
            try {
                mapView.overlayLayer.a(MapConverters.toLatLng(gridPt));
            } catch (RemoteException e) {
                throw new com.google.android.m4b.maps.model.o_2(e);
            }
        }
    }
}
