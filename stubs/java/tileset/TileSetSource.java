// Stand-in for the maps engine's indoor tile server of one style: it answers a tile with the
// descriptor it holds (status 0) or with none (status 1), and tells listeners of removed tiles.
package tileset;

import indoor.levels.Camera;
import indoor.levels.Descriptor;
import listeners.TileListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TileSetSource {
    private final Map<Camera, Descriptor> tiles = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<TileSetListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(TileSetListener listener) {
        listeners.add(listener);
    }

    public void register(Camera tile, TileListener listener) {
        Descriptor descriptor = tiles.get(tile);
        listener.onTileLoaded(tile, descriptor == null ? 1 : 0, descriptor);
    }

    /** Serves the descriptor for its tile from now on. */
    public void put(Descriptor descriptor) {
        tiles.put(descriptor.getCamera(), descriptor);
    }

    public void remove(Camera tile) {
        Descriptor removed = tiles.remove(tile);
        if (removed != null) {
            for (TileSetListener listener : listeners) {
                listener.onTileRemoved(removed);
            }
        }
    }
}
