// Stand-in for the maps engine's tile key of a request entry (a uint64): the tile's level (its zoom + 1) in bits 48
// up, x in bits 24-47, y in bits 0-23; parse gives them as fields 4, 2 and 3.
package indoor.levels;

import proto.E6PointBuilder;

public final class MapContext {
    private MapContext() {
    }

    public static E6PointBuilder parse(long key) {
        E6PointBuilder tile = new E6PointBuilder(null);
        tile.put(2, (int) (key >>> 24 & 0xFFFFFF));
        tile.put(3, (int) (key & 0xFFFFFF));
        tile.put(4, (int) (key >>> 48));
        return tile;
    }
}
