/*
 * TileData subtype produced by readExtendedTile, which runs the shared tile reader with the
 * extended switch on; getType reports 11 where TileData reports 8.
 */
package indoor.levels;

import model.TileKey;

import java.io.DataInput;
import java.io.IOException;

public final class ExtendedTileData extends TileData {
    public ExtendedTileData(TileKey tileKey, Geometry layout, TextBlock blocks[], Style style,
            String name, int priority, float weight, int indices[]) {
        super(tileKey, layout, blocks, style, name, priority, weight, indices, false);
    }

    public static TileData readExtendedTile(DataInput input, DataVersion version) throws IOException {
        return readTileOrExtended(input, version, true);
    }

    public final int getType()
    {
        return 11;
    }
}
