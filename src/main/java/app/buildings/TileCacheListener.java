/*
 * Forwards tile-set events to a `TileCacheProvider`. Invalidation clears the whole provider, and a
 * removed tile drops both its pending loader and its cached buildings.
 */
package app.buildings;

import indoor.levels.Descriptor;

import tileset.TileSetListener;

import java.util.Collection;

final class TileCacheListener implements TileSetListener {

    private TileCacheProvider owner;

    TileCacheListener(TileCacheProvider provider) {
        this.owner = provider;
    }

    @Override
    public void onInvalidated() {
        this.owner.clear();
    }

    @Override
    public void onTileRemoved(Descriptor it) {
        boolean changed = false;
        TileLoader loader;
        Collection collection;
        // Each map is locked separately, the same way the provider locks it.
        synchronized (this.owner.pendingLoads) {
            loader = (TileLoader) this.owner.pendingLoads.remove(it.getCamera());
        }
        synchronized (this.owner.tileCache) {
            collection = (Collection) this.owner.tileCache.remove(it.getCamera());
        }
        // Listeners are notified only if the removed tile had a loader or cached data.
        if (loader != null || collection != null) {
            changed = true;
        }
        if (changed) {
            this.owner.notifyListeners();
        }
    }
}
