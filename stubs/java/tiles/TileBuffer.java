// Stand-in for the maps engine's request buffer.
package tiles;

import java.io.ByteArrayOutputStream;

public final class TileBuffer extends ByteArrayOutputStream {
    public byte[] toBytes() {
        return toByteArray();
    }
}
