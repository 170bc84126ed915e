// Stand-in for the maps engine's client-side vertex buffer: x, y, z per vertex in 16.16 fixed point, drawn
// with glVertexPointer(3, GL_FIXED).
package app.gl.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import graphics.GlContext;
import indoor.levels.FixedVec;

public class FixedVertexBuffer {
    int[] data;
    int count;
    IntBuffer buffer;
    /** Bytes handed to GL by the last bind. */
    int gpuBytes;

    public FixedVertexBuffer(int capacity) {
        this.data = new int[Math.max(capacity, 1) * 3];
    }

    FixedVertexBuffer(int[] coords) {
        this.data = coords.clone();
        this.count = coords.length / 3;
    }

    /** Adds {@code v} in units of {@code scale} world units: the value {@code scale} becomes 1.0. */
    public final void addVertex(FixedVec v, int scale) {
        if (count * 3 + 3 > data.length) {
            int[] grown = new int[data.length * 2];
            System.arraycopy(data, 0, grown, 0, count * 3);
            data = grown;
        }
        data[count * 3] = (int) ((long) v.x * 65536 / scale);
        data[count * 3 + 1] = (int) ((long) v.y * 65536 / scale);
        data[count * 3 + 2] = (int) ((long) v.z * 65536 / scale);
        count++;
        buffer = null;
    }

    /** Adds the point (x, y, z) in drawing units. */
    public final void addVertex(float x, float y, float z) {
        addVertex(new FixedVec(Math.round(x * 65536), Math.round(y * 65536), Math.round(z * 65536)), 65536);
    }

    public final int getCount() {
        return count;
    }

    /** Copies the vertices into a direct buffer for GL. */
    final IntBuffer toBuffer() {
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(count * 12).order(ByteOrder.nativeOrder()).asIntBuffer();
            buffer.put(data, 0, count * 3).position(0);
        }
        return buffer;
    }

    /** Sets these vertices as the vertex array. */
    public void bindPointer(GlContext gc) {
        gc.enableVertexArray();
        gpuBytes = count * 12;
        gc.getGl().glVertexPointer(3, GL10.GL_FIXED, 0, toBuffer());
    }

    /** Drops any GL-side copy; the vertices stay. */
    public void releaseBuffer(GlContext gc) {
    }

    /** Empties the buffer for new vertices. */
    public final void clear(GlContext gc) {
        releaseBuffer(gc);
        count = 0;
        buffer = null;
    }

    public final void dispose(GlContext gc) {
        clear(gc);
        data = new int[0];
    }

    public final int getVertexBytes() {
        return gpuBytes;
    }

    public int getMemorySize() {
        return 32 + data.length * 4 + (buffer != null ? buffer.capacity() * 4 : 0);
    }
}
