// Stand-in for the maps engine's tile key: tile x, y and zoom
// (stream: two ints and a byte, or in the variant form three varints).
package model;

import indoor.levels.VarintReader;

import java.io.DataInput;
import java.io.IOException;

public final class TileKey {
    private final int x;
    private final int y;
    private final int zoom;

    public TileKey(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    public static TileKey read(DataInput in) throws IOException {
        return new TileKey(in.readInt(), in.readInt(), in.readUnsignedByte());
    }

    public static TileKey readVariant(DataInput in) throws IOException {
        return new TileKey(VarintReader.read(in), VarintReader.read(in), VarintReader.read(in));
    }

    /** Estimated heap size in bytes. */
    public static int sizeOf() {
        return 24;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TileKey && ((TileKey) o).x == x && ((TileKey) o).y == y && ((TileKey) o).zoom == zoom;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + zoom;
    }

    @Override
    public String toString() {
        return zoom + "/" + x + "/" + y;
    }
}
