package app.gl.buffer;

import storage.ByteConsumer;

/**
 * {@link ByteConsumer} that delegates to a {@link ColorBuffer}'s raw byte ingestion.
 */
final class ColorWriter implements ByteConsumer {

    private ColorBuffer target;

    ColorWriter(ColorBuffer target) {
        this.target = target;
    }

    @Override
    public final void accept(byte[] data, int length) {
        // Routes each store chunk through putBytes so alpha blending applies per chunk.
        this.target.putBytes(data, length);
    }
}
