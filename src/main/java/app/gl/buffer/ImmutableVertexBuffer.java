package app.gl.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import graphics.GlContext;

/**
 * Vertex buffer whose data is fixed at construction: 80 bytes of
 * position and texture coordinate floats.
 *
 * <p>{@link #setData} and {@link #dispose} always throw.
 */
public final class ImmutableVertexBuffer extends VertexBuffer {

    /**
     * Creates an immutable vertex buffer pre-populated with the given data.
     *
     * @param vertices the vertex data to upload
     */
    public ImmutableVertexBuffer(float[] vertices) {
        // 8 selects texture coordinates
        super(9);
        // At the 20-byte stride for position plus texture coordinates, 80 bytes hold 4 vertices,
        // or 20 floats.
        ByteBuffer bb = ByteBuffer.allocateDirect(80)
                .order(ByteOrder.nativeOrder());
        // More than 20 floats overflow the buffer and the put throws.
        bb.asFloatBuffer().put(vertices);
        // Calls the base setData directly, since the override always throws.
        super.setData(bb);
    }

    /**
     * @throws UnsupportedOperationException always, because this vertex buffer
     *     is immutable and its data cannot be changed after construction
     */
    @Override
    public final void setData(ByteBuffer vertices) {
        throw new UnsupportedOperationException("Immutable");
    }

    /**
     * @throws UnsupportedOperationException always, because this vertex buffer
     *     is immutable and its data cannot be released after construction
     */
    @Override
    public final void dispose(GlContext gl) {
        throw new UnsupportedOperationException("Immutable");
    }
}
