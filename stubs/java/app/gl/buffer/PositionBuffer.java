// Stand-in for the maps engine's VBO form of FixedVertexBuffer: on GL 1.1 the vertices go to a buffer object on
// first bind.
package app.gl.buffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import graphics.GlContext;

public final class PositionBuffer extends FixedVertexBuffer {
    private final int[] bufferIds = new int[1];
    private long contextHandle = -1L;

    public PositionBuffer(int capacity) {
        super(capacity);
    }

    public PositionBuffer(int capacity, byte heapOnly) {
        super(capacity);
    }

    @Override
    public void bindPointer(GlContext gc) {
        if (!gc.isGl11()) {
            super.bindPointer(gc);
            return;
        }
        contextHandle = GlContext.idOf(gc);
        GL11 gl = (GL11) gc.getGl();
        gc.enableVertexArray();
        if (bufferIds[0] == 0) {
            gl.glGenBuffers(1, bufferIds, 0);
            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[0]);
            gpuBytes = count * 12;
            gl.glBufferData(GL11.GL_ARRAY_BUFFER, gpuBytes, toBuffer(), GL11.GL_STATIC_DRAW);
            buffer = null;
        }
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[0]);
        gl.glVertexPointer(3, GL10.GL_FIXED, 0, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }

    /** Deletes the buffer object when {@code gc} made it. */
    @Override
    public void releaseBuffer(GlContext gc) {
        if (bufferIds[0] != 0) {
            if (gc != null && GlContext.findById(contextHandle) == gc) {
                ((GL11) gc.getGl()).glDeleteBuffers(1, bufferIds, 0);
            }
            bufferIds[0] = 0;
            gpuBytes = 0;
        }
    }
}
