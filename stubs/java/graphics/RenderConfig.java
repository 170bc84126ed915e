// Stand-in for the maps engine's render configuration: direct buffer allocation and bitmap decoding.
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RenderConfig {
    /** A direct buffer of {@code bytes} bytes in native order. */
    public ByteBuffer allocateBuffer(int bytes) {
        return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
    }

    public Bitmap decode(byte[] data, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
