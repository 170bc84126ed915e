// Stand-in for the maps engine's spatial index: entries listed under the tiles they cover.
package util;

import indoor.levels.Camera;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SpatialIndex {
    private final Map<Camera, List<Object>> byTile;

    SpatialIndex(Map<Camera, List<Object>> byTile) {
        this.byTile = byTile;
    }

    /** The entries listed under the tile; empty when none. */
    public Collection query(Camera tile) {
        List<Object> entries = byTile.get(tile);
        return entries == null ? Collections.emptyList() : Collections.unmodifiableList(entries);
    }
}
