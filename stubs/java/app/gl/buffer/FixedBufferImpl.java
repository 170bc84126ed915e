// Stand-in for the maps engine's fixed vertex buffer made from a preset coordinate list (x, y, z per vertex).
package app.gl.buffer;

public final class FixedBufferImpl extends FixedVertexBuffer {
    public FixedBufferImpl(int[] coords) {
        super(coords);
    }
}
