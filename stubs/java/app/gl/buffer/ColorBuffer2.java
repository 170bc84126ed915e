// Stand-in for the maps engine's VBO form of TexCoordBuffer: on GL 1.1 the coordinates go to a buffer object
// on first bind.
package app.gl.buffer;

import javax.microedition.khronos.opengles.GL11;

import graphics.GlContext;

public final class ColorBuffer2 extends TexCoordBuffer {
    private final int[] bufferIds = new int[1];
    private long contextHandle = -1L;

    public ColorBuffer2(int capacity) {
        super(capacity);
    }

    public ColorBuffer2(int capacity, byte shorts) {
        super(capacity, shorts);
    }

    @Override
    public void bindPointer(GlContext gc) {
        if (!gc.isGl11()) {
            super.bindPointer(gc);
            return;
        }
        contextHandle = GlContext.idOf(gc);
        GL11 gl = (GL11) gc.getGl();
        if (bufferIds[0] == 0) {
            if (buffer == null) {
                allocate(gc);
            }
            gl.glGenBuffers(1, bufferIds, 0);
            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[0]);
            byteSize = buffer.limit() * componentSize;
            gl.glBufferData(GL11.GL_ARRAY_BUFFER, byteSize, buffer, GL11.GL_STATIC_DRAW);
            buffer = null;
        }
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferIds[0]);
        gl.glTexCoordPointer(2, componentType, 0, 0);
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
            byteSize = 0;
        }
    }
}
