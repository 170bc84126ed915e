/*
 * Exercises the GL buffer classes against GlRecorder, which logs each GL call with its arguments
 * so that tests can read them back by call name. Client-side buffers pass NIO buffers to the
 * pointer and draw calls. VBO forms call glBufferData once and then pass offset 0. Deleting a VBO
 * takes effect only through the context that created it.
 */
package app.gl.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import graphics.GlContext;
import graphics.GlRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuffersTest {
    private final GlRecorder rec = new GlRecorder();

    @Test
    public void clientBuffersHandTheirDataToGl() {
        GlContext gc = rec.context(null, false);
        ColorBuffer colors = new ColorBuffer(3);
        // Three repeats of one colour fill 12 bytes, high byte first, so 0x11 is at offset 0 and
        // 0x44 at offset 3; getCount reports those 12 bytes.
        colors.putColorRepeated(0x11223344, 3);
        colors.bindColorPointer(gc);
        ByteBuffer cb = (ByteBuffer) rec.last("glColorPointer")[3];
        assertEquals(12, cb.limit());
        assertEquals(0x11, cb.get(0));
        assertEquals(0x44, cb.get(3));
        assertEquals(12, colors.getCount());

        IndexBuffer indices = new IndexBuffer(9);
        indices.addTriangle(0, 1, 2);
        // A triangle adds 3 indices and a quad 6, so the draw covers 9 and position 5 holds 5.
        // getCount is 18, two bytes per index.
        indices.addQuad(3, 4, 5, 6);
        indices.drawIndexed(gc, GL10.GL_TRIANGLES);
        Object[] draw = rec.last("glDrawElements");
        assertEquals(9, draw[1]);
        ShortBuffer sb = (ShortBuffer) draw[3];
        assertEquals(5, sb.get(5));
        assertEquals(18, indices.getCount());

        TexCoordBuffer coords = new TexCoordBuffer(2);
        coords.addFloatCoord(0.5F, 1F);
        // Coordinates reach GL as 16.16 fixed point: 0.5 becomes 32768. Two coordinate pairs of
        // 4-byte values make 16 bytes.
        coords.addFixedCoord(3, 4);
        coords.bindPointer(gc);
        Object[] tex = rec.last("glTexCoordPointer");
        assertEquals(GL10.GL_FIXED, tex[1]);
        assertEquals(32768, ((java.nio.IntBuffer) tex[3]).get(0));
        assertEquals(16, coords.getByteSize());
    }

    @Test
    public void vboFormsUploadOnceAndDeleteThroughTheirOwnContext() {
        GlContext gc = rec.context(null, true);
        VboColorBuffer colors = new VboColorBuffer(2);
        colors.putColorRepeated(-1, 2);
        colors.bindColorPointer(gc);
        // The second bind does not upload again: 2 colours × 4 bytes give one 8-byte upload, and
        // the pointer gets offset 0 into the bound buffer.
        colors.bindColorPointer(gc);
        assertEquals(1, rec.get("glBufferData").size());
        assertEquals(8, rec.last("glBufferData")[1]);
        assertEquals(0, rec.last("glColorPointer")[3]);

        VboIndexBuffer indices = new VboIndexBuffer(3);
        indices.addTriangle(0, 1, 2);
        indices.drawIndexed(gc, GL10.GL_TRIANGLES);
        // A bound VBO is drawn from offset 0 rather than from a buffer; getCount 6 is three 2-byte
        // indices.
        assertArrayEquals(new Object[] {GL10.GL_TRIANGLES, 3, GL10.GL_UNSIGNED_SHORT, 0}, rec.last("glDrawElements"));
        assertEquals(6, indices.getCount());

        // Releasing through a context other than the one that created the buffer deletes nothing.
        // onContextLost on the owning context deletes one buffer and resets the count to 0.
        indices.releaseBuffer(rec.context(null, true));
        assertEquals(0, rec.get("glDeleteBuffers").size());
        colors.onContextLost(gc);
        assertEquals(1, rec.get("glDeleteBuffers").size());
        assertEquals(0, colors.getCount());
    }

    @Test
    public void vertexBufferUploadsInterleavedFloats() {
        GlContext gc = rec.context(null, true);
        VertexBuffer vb = new VertexBuffer(8 | 4);
        // The stride is 36 bytes, so 72 bytes hold 2 vertices. The colour's 4 floats start at byte
        // 12 and end at 28, where the 2 texture floats begin, ending at 36.
        vb.setData(ByteBuffer.allocateDirect(72).order(ByteOrder.nativeOrder()));
        assertEquals(2, vb.getVertexCount());
        vb.bind(gc);
        vb.bind(gc);
        assertEquals(1, rec.get("glBufferData").size());
        assertArrayEquals(new Object[] {4, GL10.GL_FLOAT, 36, 12}, rec.last("glColorPointer"));
        assertArrayEquals(new Object[] {2, GL10.GL_FLOAT, 36, 28}, rec.last("glTexCoordPointer"));
        vb.dispose(gc);
        assertEquals(1, rec.get("glDeleteBuffers").size());
        assertEquals(4, gc.vertexBuffer.getVertexCount());
    }

    @Test
    public void storedIndicesCrossChunksInOrder() {
        GlContext gc = rec.context(null, false);
        IndexBuffer src = new IndexBuffer(3000);
        for (int i = 0; i < 3000; i++) {
            src.addIndex(i);
        }
        IndexBuffer dst = new IndexBuffer(2);
        // Reserves room for 3001 indices in a buffer created for 2 before anything is added.
        dst.ensureCapacity(3001);
        dst.addIndex(7);
        // After a leading 7, copies 960 indices starting at 2040, so the draw count is 961 and the
        // last index is 2040 + 959 = 2999.
        dst.appendRange(src, 2040, 960);
        dst.drawIndexed(gc, GL10.GL_POINTS);
        ShortBuffer sb = (ShortBuffer) rec.last("glDrawElements")[3];
        assertEquals(961, rec.last("glDrawElements")[1]);
        assertEquals(7, sb.get(0));
        assertEquals(2040, sb.get(1));
        assertEquals(2999, sb.get(960));

        ColorBuffer colors = new ColorBuffer(1100);
        colors.putColorRepeated(0x01020304, 1100);
        colors.bindColorPointer(gc);
        ByteBuffer cb = (ByteBuffer) rec.last("glColorPointer")[3];
        // 1100 colours × 4 bytes give 4400; the last byte, 4, is the low byte of 0x01020304.
        assertEquals(4400, cb.limit());
        assertEquals(4, cb.get(4399));
        assertNull(colors.store);
    }
}
