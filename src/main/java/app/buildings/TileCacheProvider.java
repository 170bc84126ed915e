package app.buildings;

import collect.WeakRegistry;

import indoor.levels.Camera;
import indoor.levels.StyleInfo;

import core.TileKey;

import support.RecentCache;

import tileset.ProjectStatusClickListener;
import tileset.RequestParams;
import tileset.TileSetListener;
import tileset.TileSetSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A Buildings provider that only loads Building data up to zoom level 14,
 * and caches those tiles in memory.
 * <p>
 * Requests for deeper zoom levels are answered from the enclosing zoom level
 * 14 tile, filtered to the requested bounds. Tiles that are not cached yet are
 * loaded in the background, and empty results are returned in the meantime.
 */
public final class TileCacheProvider implements LoadListener, BuildingSource {

    /**
     * Our tile set change listener.
     */
    private final TileSetListener changeListener;

    /**
     * Our tile set provider.
     */
    private final TileSetSource source;

    /**
     * Our tile set request parameters.
     */
    private final RequestParams settings;
    private volatile int requestCount;
    private volatile int hitCount;
    private volatile int loadCount;

    /**
     * A map of running loaders, indexed by the requested tile.
     */
    final Map pendingLoads = WeakRegistry.newMap();

    /**
     * A cache of loaded tiles.
     */
    final RecentCache tileCache = new RecentCache(48);

    /**
     * Listeners for changes to provider state.
     */
    private final Set listeners = new CopyOnWriteArraySet();

    public TileCacheProvider() {
        // When the default style is not enabled, source, settings and changeListener stay null and
        // no tile set listener is registered.
        if (ProjectStatusClickListener.isEnabled(StyleInfo.DEFAULT)) {
            this.source = ProjectStatusClickListener.getSource(StyleInfo.DEFAULT);
            this.settings = RequestParams.getDefault();
            this.changeListener = new TileCacheListener(this);
            this.source.addListener(this.changeListener);
            return;
        }
        this.source = null;
        this.settings = null;
        this.changeListener = null;
    }

    /**
     * Notifies registered listeners of changes in loading state.
     */
    final void notifyListeners() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((SearchMode) it.next()).onChanged();
        }
    }

    @Override
    public Collection getBuildingsForTile(Camera it) {
        this.requestCount++;
        // Deeper views share their enclosing zoom-14 tile as the cache key. For example, zoom 17
        // and zoom 15 views inside one zoom-14 tile hit the same entry.
        Camera tile = it.getZoom() > 14 ? it.ancestor(14) : it;
        Collection collection;
        synchronized (this.tileCache) {
            collection = (Collection) this.tileCache.get(tile);
        }
        if (collection != null) {
            this.hitCount++;
            // The cached tile covers more than the view, so the result is cut to the view's
            // bounds.
            return BuildingRecord.filterVisible(collection, it.getBounds());
        }
        if (this.source == null) {
            return BuildingSource.EMPTY;
        }
        TileLoader loader;
        // The check and the put happen under one lock, so each tile has at most one pending
        // loader.
        synchronized (this.pendingLoads) {
            if (((TileLoader) this.pendingLoads.get(tile)) == null) {
                loader = new TileLoader(this.source, this.settings, tile);
                this.pendingLoads.put(tile, loader);
            } else {
                loader = null;
            }
        }
        if (loader != null) {
            // The listener is attached only after the loader is in the map, so onLoaded can find
            // it there.
            loader.setListener(this);
            this.loadCount++;
        }
        // Empty until the load finishes. Listeners are then told, so callers can ask again.
        return BuildingSource.EMPTY;
    }

    @Override
    public void register(SearchMode it) {
        this.listeners.add(it);
    }

    @Override
    public void unregister(SearchMode it) {
        this.listeners.remove(it);
    }

    /**
     * Completely clears (removes all mappings from) the internal data
     * structures.
     */
    public void clear() {
        synchronized (this.pendingLoads) {
            this.pendingLoads.clear();
        }
        synchronized (this.tileCache) {
            this.tileCache.clear();
        }
        notifyListeners();
    }

    @Override
    public void onLoaded(TileLoader it, Collection collection) {
        synchronized (this.pendingLoads) {
            TileLoader current = (TileLoader) this.pendingLoads.get(it.getTile());
            // The result of a loader that was cleared or replaced is discarded.
            if (current != it) {
                return;
            }
            this.pendingLoads.remove(it.getTile());
        }
        // A null result caches nothing and notifies no one. The next request for that tile starts
        // a new load.
        if (collection != null) {
            synchronized (this.tileCache) {
                this.tileCache.put(it.getTile(), collection);
            }
            notifyListeners();
        }
    }

    @Override
    public boolean contains(TileKey key) {
        // This provider never reports holding a tile key.
        return false;
    }
}
