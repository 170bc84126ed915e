/*
 * Zoom listener that is set while MapViewImpl has the indoor layer on. It logs each zoom change
 * only when the loader reports full storage, for example as |z=17| for zoom 17.
 */
package app.mapview;

import app.render.ZoomListener;

import common.Logger;

/**
 * Logs zoom changes when the tile loader reports it.
 */
final class ZIndexLogger implements ZoomListener {
    private ClientTileLoader tileLoader;

    ZIndexLogger(ClientTileLoader tileLoader) {
        this.tileLoader = tileLoader;
    }

    @Override
    public final void onZoomChanged(int z) {
        if (tileLoader != null && tileLoader.isStorageFull()) {
            Logger.log(104, "v", "|z=" + z + "|");
        }
    }
}
