// Stand-in for the maps engine's fetch of one tile-overlay tile: asks the overlay's TileProvider on the executor
// and hands the answer to its TileManager, unless cancelled first.
package app.mapview;

import com.google.android.maps.model.TileProvider;

import indoor.levels.Camera;

final class TileRequest implements Runnable {
    private final TileManager manager;
    private final TileProvider provider;
    final Camera tile;
    private volatile boolean cancelled;

    TileRequest(TileManager manager, TileProvider provider, Camera tile) {
        this.manager = manager;
        this.provider = provider;
        this.tile = tile;
    }

    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        if (!cancelled) {
            manager.onTileFetched(this, provider.getTile(tile.getX(), tile.getY(), tile.getZoom()));
        }
    }
}
