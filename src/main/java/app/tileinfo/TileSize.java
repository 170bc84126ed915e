package app.tileinfo;

/**
 * Tile size in pixels for each zoom level.
 */
public final class TileSize {

    private static int minLevel = 1;
    private static int maxLevel = 22;
    /**
     * One entry per level from 1 to 22.
     */
    private static final TileSize[] levels = new TileSize[(maxLevel + 1 - minLevel)];

    static {
        // The size doubles per level: level 1 is 256, level 2 is 512, and level 22 is 536870912,
        // which still fits in an int.
        int size = 256;
        for (int level = minLevel; level <= maxLevel; level++) {
            levels[level - minLevel] = new TileSize(size);
            size *= 2;
        }
    }

    private final int size;

    private TileSize(int size) {
        this.size = size;
    }

    /**
     * Returns the tile information for a map zoom level.
     *
     * @param level map zoom level
     * @return tile metadata
     */
    public static TileSize forLevel(int level) {
        TileSize tileSize = null;
        // level should be between 1 and 22. Below 1 gives null, and above 22 is treated as 22.
        if (level >= minLevel) {
            if (level > maxLevel) {
                level = maxLevel;
            }
            tileSize = levels[level - minLevel];
        }
        return tileSize;
    }

    public int getSize() {
        return this.size;
    }

    public String toString() {
        return super.toString();
    }
}
