package app.gl.buffer;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL11;

import graphics.GlContext;
import settings.FeatureFlags;

/**
 * GPU-uploadable index buffer backed by an OpenGL ES 1.1 VBO.
 *
 * <p>{@link #drawIndexed(GlContext, int)} uploads accumulated data to a GPU buffer
 * on first call, then issues {@code glDrawElements} against the VBO.
 *
 * <p>{@link #releaseBuffer(GlContext)} deletes the GPU buffer when it belongs
 * to the given context and forgets the buffer handle.
 *
 * @see IndexBuffer
 * @see VboColorBuffer
 */
public final class VboIndexBuffer extends IndexBuffer {

	/** OpenGL buffer handle (0 = not yet uploaded). */
	private final int[] bufferIds = new int[1];

	/** Identity of the GL context that created {@link #bufferIds}. */
	private volatile long contextHandle = -1L;

	/**
	 * Creates a VBO-backed index buffer.
	 *
	 * @param capacity  initial number of indices
	 */
	public VboIndexBuffer(int capacity) {
		super(capacity);
	}

	/**
	 * Creates a VBO-backed index buffer that always uses a plain array.
	 *
	 * @param capacity  initial number of indices
	 * @param heapOnly  ignored; heap-only storage is always used
	 */
	public VboIndexBuffer(int capacity, byte heapOnly) {
		// The byte argument only selects this overload; heap-only storage is always requested.
		super(capacity, true);
	}

	/**
	 * Deletes the GPU buffer, resets client-side state and forgets the
	 * buffer handle.
	 *
	 * @param gl  the current OpenGL context
	 */
	@Override
	public final void onContextLost(GlContext gl) {
		// The base call deletes the GPU buffer through releaseBuffer and resets the client state.
		// The handle is cleared afterwards.
		super.onContextLost(gl);
		this.bufferIds[0] = 0;
	}

	/**
	 * Draws indexed geometry using a VBO when available.
	 *
	 * <p>On the first call, the data is uploaded to a VBO via
	 * {@code glBufferData}. The client-side index buffer is discarded once uploaded.
	 * Without GL 1.1, falls back to client-side drawing.
	 *
	 * @param gl    the current OpenGL context
	 * @param mode  the primitive mode (e.g., {@code GL_TRIANGLES})
	 */
	@Override
	public final void drawIndexed(GlContext gl, int mode) {
		// Recorded before any upload so releaseBuffer can match the owning context.
		this.contextHandle = GlContext.idOf(gl);
		if (!gl.isGl11()) {
			super.drawIndexed(gl, mode);
			return;
		}
		GL11 gl11 = (GL11) gl.getGl();
		if (this.bufferIds[0] == 0) {
			if (this.buffer == null) {
				allocate(gl);
			}
			// Empty data creates no GPU buffer and draws nothing.
			if (this.buffer.limit() == 0) {
				return;
			}
			gl11.glGenBuffers(1, this.bufferIds, 0);
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.bufferIds[0]);
			// Two bytes per index; for example 600 indices upload 1200 bytes.
			this.count = this.buffer.limit() * 2;
			gl11.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, this.count, this.buffer, GL11.GL_STATIC_DRAW);
			this.buffer = null;
		}
		gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.bufferIds[0]);
		// Offset 0 refers into the bound element buffer instead of a client pointer, and the
		// buffer is unbound right after the draw.
		gl11.glDrawElements(mode, this.elementCount, 5123, 0);
		gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
	}

	/**
	 * Deletes the GPU buffer and invalidates the buffer handle.
	 *
	 * <p>The GPU buffer is only deleted when the given context is the one
	 * that created it.
	 *
	 * @param gl  the current OpenGL context
	 */
	@Override
	public final void releaseBuffer(GlContext gl) {
		if (this.bufferIds[0] != 0) {
			// The handle is deleted only through the context that created it. With any other
			// context it is forgotten without a delete call.
			GlContext resp = GlContext.findById(this.contextHandle);
			if (resp == gl && resp != null) {
				((GL11) resp.getGl()).glDeleteBuffers(1, this.bufferIds, 0);
			}
			this.bufferIds[0] = 0;
			this.count = 0;
		}
		// The given context becomes the owner of any later upload.
		this.contextHandle = GlContext.idOf(gl);
	}

	/**
	 * Estimates the memory footprint including the intermediate store overhead.
	 *
	 * @return estimated memory in bytes
	 */
	@Override
	public final int getMemorySize() {
		int size = 56;
		if (this.store != null) {
			// Unlike the base class, the direct buffer is not counted here.
			size = 56 + 2 * this.store.getLength();
		} else if (this.data != null) {
			size = 56 + 16 + 2 * this.data.length;
		}
		return size;
	}

	/**
	 * On GL 1.1, copies the index data into a ShortBuffer taken from the
	 * context's shape buffer.
	 *
	 * @param gl  the current OpenGL context
	 */
	@Override
	protected final void allocate(GlContext gl) {
		if (gl.isGl11()) {
			// Uses the shape buffer's ShortBuffer instead of a fresh allocation; the limit is then
			// set to elementCount.
			this.buffer = gl.getShapeBuffer().allocateShortBuffer();
			if (this.store == null) {
				this.buffer.put(this.data, 0, this.elementCount);
			} else {
				syncFromStore();
				this.store.writeTo(this.buffer);
			}
			((Buffer) this.buffer).limit(this.elementCount);
			((Buffer) this.buffer).position(0);
			// When keepClientCopy is set, data and store survive the upload.
			if (!FeatureFlags.keepClientCopy) {
				if (this.store != null) {
					this.store.release();
					this.store = null;
				}
				this.data = null;
			}
		} else {
			super.allocate(gl);
		}
	}
}
