// Stand-in for the maps engine's shared scratch buffer that VBO uploads are staged in (one per GL context).
package app.gl.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class ShapeBuffer {
    private ByteBuffer bytes;

    /** The whole scratch buffer, cleared. */
    public ByteBuffer allocateBuffer() {
        if (bytes == null) {
            bytes = ByteBuffer.allocateDirect(1 << 20).order(ByteOrder.nativeOrder());
        }
        bytes.clear();
        return bytes;
    }

    /** The scratch buffer as shorts, cleared. */
    public ShortBuffer allocateShortBuffer() {
        return allocateBuffer().asShortBuffer();
    }
}
