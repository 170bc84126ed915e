/*
 * ByteArrayOutputStream whose backing arrays are borrowed from a ByteArrayPool and handed back
 * when they are replaced, when the stream is closed, or on finalization.
 */
package app.decode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteStream(final ByteArrayPool pool, final int n) {
        this.pool = pool;
        // Starts with at least 256 bytes even when a smaller size is requested.
        super.buf = this.pool.getBuf(Math.max(n, 256));
    }

    private void ensureCapacity(final int n) {
        if (super.count + n > super.buf.length) {
            // Requests twice the needed size: with 200 bytes held and a 100-byte write, it
            // requests 600. The old array goes back to the pool only after its bytes are copied.
            final byte[] buf = this.pool.getBuf((super.count + n) * 2);
            System.arraycopy(super.buf, 0, buf, 0, super.count);
            this.pool.returnBuf(super.buf);
            super.buf = buf;
        }
    }

    @Override
    public final void close() throws IOException {
        this.pool.returnBuf(super.buf);
        // buf is null after close, so any later write fails and the stream cannot be reused.
        super.buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        this.pool.returnBuf(super.buf);
    }

    @Override
    public final synchronized void write(final int n) {
        // Capacity is ensured before the superclass write, so the superclass always finds room and
        // never grows the array itself.
        this.ensureCapacity(1);
        super.write(n);
    }

    @Override
    public final synchronized void write(final byte[] array, final int n, final int n2) {
        this.ensureCapacity(n2);
        super.write(array, n, n2);
    }
}
