// Stand-in for the maps engine's tile primitive: one drawable item of a vector tile.
package indoor.levels;

import model.TileKey;

public interface Primitive {
    int getType();

    TileKey getTileKey();

    Style getStyle();

    int getPriority();

    int[] getIndices();

    /** Estimated heap size in bytes. */
    int computeSize();

    /** Height of one text line, pixels; 0 for a primitive without text. */
    default int getLineHeight() {
        return 0;
    }
}
