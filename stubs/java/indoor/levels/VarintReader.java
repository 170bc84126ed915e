// Stand-in for the maps engine's varint reader: 7 bits a byte, low bits first, high bit set while more follow.
package indoor.levels;

import java.io.DataInput;
import java.io.IOException;

public final class VarintReader {
    private VarintReader() {
    }

    public static int read(DataInput in) throws IOException {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = in.readUnsignedByte();
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("Malformed varint");
    }
}
