// Stand-in for the maps engine's chunked int store (1024-int chunks).
package storage;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public final class IntStore extends ChunkStore {
    public IntStore(int capacity) {
        super(1024, capacity);
    }

    @Override
    Object newChunk(int size) {
        return new int[size];
    }

    public void writeTo(IntBuffer out) {
        for (int i = 0; i <= current; i++) {
            out.put((int[]) chunks.get(i), 0, filled(i));
        }
    }

    /** Writes each value divided by {@code scale}, narrowed to short. */
    public void writeTo(ShortBuffer out, int scale) {
        for (int i = 0; i <= current; i++) {
            int[] chunk = (int[]) chunks.get(i);
            for (int j = 0, n = filled(i); j < n; j++) {
                out.put((short) (chunk[j] / scale));
            }
        }
    }

    /** Writes each value divided by {@code scale}, narrowed to byte. */
    public void writeTo(ByteBuffer out, int scale) {
        for (int i = 0; i <= current; i++) {
            int[] chunk = (int[]) chunks.get(i);
            for (int j = 0, n = filled(i); j < n; j++) {
                out.put((byte) (chunk[j] / scale));
            }
        }
    }
}
