// Stand-in for the maps engine's chunked byte store (4096-byte chunks).
package storage;

public final class ByteStore extends ChunkStore {
    public ByteStore(int capacity) {
        super(4096, capacity);
    }

    @Override
    Object newChunk(int size) {
        return new byte[size];
    }

    /** Hands every filled chunk, in order, to {@code consumer}. */
    public void drainTo(ByteConsumer consumer) {
        for (int i = 0; i <= current; i++) {
            consumer.accept((byte[]) chunks.get(i), filled(i));
        }
    }
}
