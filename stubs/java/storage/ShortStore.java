// Stand-in for the maps engine's chunked short store (2048-short chunks).
package storage;

import java.nio.ShortBuffer;

public final class ShortStore extends ChunkStore {
    public ShortStore(int capacity) {
        super(2048, capacity);
    }

    @Override
    Object newChunk(int size) {
        return new short[size];
    }

    public void writeTo(ShortBuffer out) {
        for (int i = 0; i <= current; i++) {
            out.put((short[]) chunks.get(i), 0, filled(i));
        }
    }
}
