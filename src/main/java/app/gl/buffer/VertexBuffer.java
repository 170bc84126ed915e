package app.gl.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL10;

import graphics.GlContext;

/**
 * Interleaved float vertex data held in an OpenGL ES 1.1 vertex buffer object.
 *
 * <p>Vertex layout:
 * <ul>
 *   <li>Position: 3 floats</li>
 *   <li>Color: 4 floats (if enabled)</li>
 *   <li>TexCoord: 2 floats (if enabled)</li>
 * </ul>
 */
public class VertexBuffer {

    private final int[] bufferIds = new int[1];

    private final boolean hasTexCoords;

    private final boolean hasColors;

    private int stride;

    private ByteBuffer data;

    private int vertexCount;

    private boolean dirty = false;

    /**
     * Creates a vertex buffer with the specified layout.
     *
     * @param flags vertex attribute flags:
     *              4=enable_color, 8=enable_texcoord
     */
    public VertexBuffer(int flags) {
        // Bit 8 enables texture coordinates and bit 4 enables colors; other bits are ignored.
        this.hasTexCoords = (flags & 8) != 0;
        this.hasColors = (flags & 4) != 0;
        this.stride = 12;      // 3 floats = 12 bytes

        if (this.hasColors) {
            this.stride += 16;      // 4 floats = 16 bytes
        }
        if (this.hasTexCoords) {
            // With both enabled the stride is 12 + 16 + 8 = 36 bytes.
            this.stride += 8;       // 2 floats = 8 bytes
        }
    }

    /**
     * Gets the number of vertices stored in this buffer.
     */
    public final int getVertexCount() {
        return this.vertexCount;
    }

    /**
     * Binds this vertex buffer to the current OpenGL context.
     *
     * <p>If the buffer is dirty, uploads data via glBufferData.
     * Then sets up the vertex, color and texture coordinate pointers for this
     * buffer's layout.
     *
     * @param gl the context to bind on and upload data to
     */
    public final void bind(GlContext gl) {
        GL11 gl11 = (GL11) gl.getGl();

        // Handle 0 means no buffer object yet. One is generated on the first bind, which needs the
        // given context to be current.
        if (this.bufferIds[0] == 0) {
            GL11 newGl = (GL11) gl.getGl();
            newGl.glGenBuffers(1, this.bufferIds, 0);
            newGl.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.bufferIds[0]);
        } else {
            gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.bufferIds[0]);
        }

        // Uploads after setData or after the buffer object was deleted, sending the whole capacity
        // starting at position 0.
        if (this.dirty) {
            ((Buffer) this.data).rewind();
            gl11.glBufferData(GL11.GL_ARRAY_BUFFER, this.data.capacity(),
                               this.data, GL11.GL_STATIC_DRAW);
            this.dirty = false;
        }

        // Position: 3 floats at offset 0
        gl11.glVertexPointer(3, GL10.GL_FLOAT, this.stride, 0);

        // Color: 4 floats at offset 12 (if enabled)
        if (this.hasColors) {
            gl11.glColorPointer(4, GL10.GL_FLOAT, this.stride, 12);
        }

        // TexCoord: 2 floats after position and color (if enabled)
        if (this.hasTexCoords) {
            // Texture coordinates follow the color block when it is present (12 + 16 = 28 bytes);
            // otherwise they start right after the position at 12.
            int offset = this.hasColors ? 28 : 12;
            gl11.glTexCoordPointer(2, GL10.GL_FLOAT, this.stride, offset);
        }

        // Unbinding after the pointer setup leaves later client-side pointers unaffected.
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Sets vertex data and invalidates, triggering upload on next bind.
     *
     * @param vertices interleaved vertex data
     */
    public void setData(ByteBuffer vertices) {
        this.data = vertices;
        this.dirty = true;
        // Only whole strides count; for example 80 bytes at stride 20 give 4 vertices, and a
        // trailing partial vertex is dropped.
        this.vertexCount = this.data.capacity() / this.stride;
    }

    /**
     * Deletes the GPU buffer and drops the vertex data.
     */
    public void dispose(GlContext gl) {
        deleteBuffer(gl);
        this.data = null;
        this.dirty = false;
    }

    /**
     * Deletes the GPU buffer, keeping the vertex data reference.
     */
    public final void invalidate(GlContext gl) {
        deleteBuffer(gl);
    }

    /**
     * Releases the GPU buffer handle for this vertex buffer.
     *
     * <p>Calls {@code glDeleteBuffers} if the buffer was previously uploaded
     * and a context is given, then clears the position and limit of the
     * underlying {@link ByteBuffer}.
     */
    public final void deleteBuffer(GlContext gl) {
        if (this.bufferIds[0] != 0) {
            // Without a context the handle is only forgotten, not deleted.
            if (gl != null) {
                ((GL11) gl.getGl()).glDeleteBuffers(1, this.bufferIds, 0);
            }
            // Clearing the handle makes the next bind generate a new buffer object.
            this.bufferIds[0] = 0;
            if (this.data != null) {
                ((Buffer) this.data).clear();
                this.dirty = true;
            }
        }
    }
}
