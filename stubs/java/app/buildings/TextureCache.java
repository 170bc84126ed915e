// Stand-in for the maps engine's indoor-building state store: the shown level (IdLookup) of each building, and the
// indoor building footprints (whose buildings lose their extruded faces).
package app.buildings;

import java.util.HashMap;
import java.util.Map;

public final class TextureCache {
    private static final TextureCache instance = new TextureCache();
    private final Map<Object, IdLookup> lookups = new HashMap<>();
    private BuildingSource source;

    public static TextureCache getInstance() {
        return instance;
    }

    /** The shown level of building {@code key}; made when {@code create} is set, else null when there is none. */
    public synchronized IdLookup get(Object key, boolean create, boolean animate) {
        IdLookup lookup = lookups.get(key);
        if (lookup == null && create) {
            lookup = new IdLookup(key);
            lookups.put(key, lookup);
        }
        return lookup;
    }

    /** The footprint source, made on first use. */
    public synchronized BuildingSource getSource() {
        if (source == null) {
            source = new BuildingRepository();
        }
        return source;
    }
}
