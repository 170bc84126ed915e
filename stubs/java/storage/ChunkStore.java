// Stand-in for the maps engine's chunked array store: fixed-size chunks of a primitive array; `data` is the
// chunk being written and `count` its fill.
package storage;

import java.util.ArrayList;

abstract class ChunkStore {
    public Object data;
    public int count;
    final int chunkSize;
    final ArrayList<Object> chunks = new ArrayList<>();
    int current;

    ChunkStore(int chunkSize, int capacity) {
        this.chunkSize = chunkSize;
        resize(capacity);
        clear();
    }

    abstract Object newChunk(int size);

    /** Ensures room for at least {@code capacity} elements. */
    public final void resize(int capacity) {
        while (chunks.size() * chunkSize < Math.max(capacity, 1)) {
            chunks.add(newChunk(chunkSize));
        }
    }

    public final void clear() {
        if (chunks.isEmpty()) {
            chunks.add(newChunk(chunkSize));
        }
        current = 0;
        count = 0;
        data = chunks.get(0);
    }

    /** Records {@code position} as the fill of the current chunk; a full chunk moves on to the next one. */
    public final void reserve(int position) {
        count = position;
        if (count >= chunkSize) {
            current++;
            resize((current + 1) * chunkSize);
            data = chunks.get(current);
            count = 0;
        }
    }

    /** Appends the first {@code length} elements of {@code src}. */
    public final void put(Object src, int length) {
        int offset = 0;
        while (offset < length) {
            int n = Math.min(length - offset, chunkSize - count);
            System.arraycopy(src, offset, data, count, n);
            offset += n;
            reserve(count + n);
        }
    }

    public final Object chunk(int index) {
        return chunks.get(index);
    }

    /** Elements allocated over all chunks. */
    public final int getLength() {
        return chunks.size() * chunkSize;
    }

    public final void release() {
        chunks.clear();
        data = null;
        count = 0;
        current = 0;
    }

    /** Fill of chunk {@code index}: full below the current chunk. */
    final int filled(int index) {
        return index < current ? chunkSize : count;
    }
}
