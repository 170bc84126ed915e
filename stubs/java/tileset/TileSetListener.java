// Stand-in for the maps engine's tile-set change listener.
package tileset;

import indoor.levels.Descriptor;

public interface TileSetListener {
    void onInvalidated();

    void onTileRemoved(Descriptor descriptor);
}
