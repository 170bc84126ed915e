// Stand-in for the maps engine's spatial-index builder.
package util;

import indoor.levels.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IndexBuilder {
    private final Map<Camera, List<Object>> byTile = new HashMap<>();

    public void add(Camera tile, Object entry) {
        List<Object> entries = byTile.get(tile);
        if (entries == null) {
            byTile.put(tile, entries = new ArrayList<>());
        }
        entries.add(entry);
    }

    public SpatialIndex build() {
        return new SpatialIndex(new HashMap<>(byTile));
    }
}
