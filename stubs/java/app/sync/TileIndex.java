// Stand-in for the maps engine's feature grid of a tile: the data is text, one line per grid row, one
// character per cell (UTFGrid coding: code point, less 1 from 35 on and again from 93 on, less 32),
// naming the feature with that index in the name list; an index past the list or to an empty name
// means none. A tile is 256 pixels square, so each cell covers 256 / rows pixels.
package app.sync;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import tile.TileIndexException;

public final class TileIndex {
    private final List names;
    private final String[] rows;

    public TileIndex(List names, byte[] data) {
        this.names = names;
        this.rows = new String(data, StandardCharsets.UTF_8).split("\n");
    }

    /** The names at a pixel of the tile (col, row from its top left). */
    public List lookup(int col, int row) throws TileIndexException {
        int size = 256 / rows.length;
        if (size == 0 || col < 0 || row < 0 || row / size >= rows.length || col / size >= rows[row / size].length()) {
            throw new TileIndexException("No grid cell at " + col + "," + row);
        }
        int c = rows[row / size].charAt(col / size);
        int id = c - (c >= 93 ? 2 : c >= 35 ? 1 : 0) - 32;
        Object name = id >= 0 && id < names.size() ? names.get(id) : null;
        return name == null || "".equals(name) ? Collections.emptyList() : Collections.singletonList(name);
    }
}
