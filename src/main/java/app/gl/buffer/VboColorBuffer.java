package app.gl.buffer;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL10;

import graphics.GlContext;
import settings.FeatureFlags;

/**
 * GPU-uploadable color vertex buffer backed by an OpenGL ES 1.1 VBO.
 *
 * <p>{@link #bindColorPointer(GlContext)} uploads accumulated data to a GPU buffer
 * on first call, then binds it as an OpenGL vertex color pointer.
 *
 * <p>{@link #onContextLost(GlContext)} deletes the GPU buffer when it belongs
 * to the given context and forgets the buffer handle.
 *
 * @see ColorBuffer
 * @see VboIndexBuffer
 */
public final class VboColorBuffer extends ColorBuffer {

	/** OpenGL buffer handle (0 = not yet uploaded). */
	private final int[] bufferIds = new int[1];

	/** Identity of the GL context that created {@link #bufferIds}. */
	private volatile long contextHandle = -1L;

	/**
	 * Creates a VBO-backed color buffer.
	 *
	 * @param capacity  initial number of color vertices
	 */
	public VboColorBuffer(int capacity) {
		super(capacity);
	}

	/**
	 * Creates a VBO-backed color buffer that always uses a plain array.
	 *
	 * @param capacity  initial number of color vertices
	 * @param heapOnly  ignored; heap-only storage is always used
	 */
	public VboColorBuffer(int capacity, byte heapOnly) {
		// The byte argument only selects this overload; heap-only storage is always requested.
		super(capacity, true);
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
	public final void onContextLost(GlContext gl) {
		if (this.bufferIds[0] != 0) {
			// The handle is deleted only through the context that created it. With a different or
			// unknown context it is forgotten without a delete call.
			GlContext resp = GlContext.findById(this.contextHandle);
			if (resp == gl && resp != null) {
				((GL11) resp.getGl()).glDeleteBuffers(1, this.bufferIds, 0);
			}
			this.bufferIds[0] = 0;
			// count drops to zero so getCount reports no uploaded data.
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
			size += this.store.getLength();
		} else if (this.data != null) {
			size += 16 + this.data.length;
		}
		return size;
	}

	/**
	 * Uploads color data to the GPU and binds the color pointer.
	 *
	 * <p>On the first call, the data is transferred to a VBO
	 * via {@code glBufferData}. The client-side buffer is discarded once
	 * uploaded. Without GL 1.1, falls back to client-side color pointers.
	 *
	 * @param gl  the current OpenGL context
	 */
	@Override
	public final void bindColorPointer(GlContext gl) {
		// Recorded before any upload so onContextLost can match the owning context.
		this.contextHandle = GlContext.idOf(gl);
		if (!gl.isGl11()) {
			super.bindColorPointer(gl);
			return;
		}
		GL11 gl11 = (GL11) gl.getGl();
		if (this.bufferIds[0] == 0) {
			if (this.buffer == null) {
				allocate(gl);
			}
			// Empty data creates no GPU buffer and binds no pointer.
			if (this.buffer.limit() == 0) {
				return;
			}
			gl11.glGenBuffers(1, this.bufferIds, 0);
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.bufferIds[0]);
			this.count = this.buffer.limit();
			gl11.glBufferData(GL11.GL_ARRAY_BUFFER, this.count, this.buffer, GL11.GL_STATIC_DRAW);
			// After the upload only the GPU copy is used.
			this.buffer = null;
		}
		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.bufferIds[0]);
		// Offset 0 refers into the bound buffer object. The pointer keeps that buffer, so
		// unbinding next leaves later client-side pointers unaffected.
		gl11.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, 0);
		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}

	/**
	 * On GL 1.1, takes the direct ByteBuffer from the context's shape buffer,
	 * then flushes accumulated data into it.
	 *
	 * @param gl  the current OpenGL context
	 */
	@Override
	protected final void allocate(GlContext gl) {
		if (gl.isGl11()) {
			int len = this.elementCount * 4;
			// Uses the shape buffer's ByteBuffer instead of a fresh allocation; flush sets its
			// limit to len.
			this.buffer = gl.getShapeBuffer().allocateBuffer();
			// Client copies are kept only when keepClientCopy is set.
			flush(len, !FeatureFlags.keepClientCopy);
		} else {
			super.allocate(gl);
		}
	}
}
