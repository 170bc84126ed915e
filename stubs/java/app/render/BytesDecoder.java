// Stand-in for the maps engine's decoder of a binary payload message: its encoded bytes.
package app.render;

import proto.E6PointBuilder;

public final class BytesDecoder {
    private BytesDecoder() {
    }

    public static byte[] decode(E6PointBuilder message) {
        return message.toBytes();
    }
}
