/*
 * Runnable that calls setLayersAnimatedBase(true, false) on its map view, so the touchHandler.b()
 * call made by setLayersAnimated is skipped.
 */
package app.mapview;

final class DeferredAttach implements Runnable {
    private MapViewImpl mapView;

    DeferredAttach(MapViewImpl mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void run() {
        mapView.setLayersAnimatedBase(true, false);
    }
}
