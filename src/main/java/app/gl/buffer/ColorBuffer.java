package app.gl.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import graphics.GlContext;
import storage.ByteStore;
import javax.microedition.khronos.opengles.GL10;

/**
 * Accumulates vertex color bytes for OpenGL rendering.
 *
 * <p>Colors are buffered as four bytes per vertex and copied into a direct
 * {@link ByteBuffer} for use with {@code glColorPointer}. Two storage
 * strategies are used based on data size:
 *
 * <ul>
 *   <li><b>Array mode</b>: When the byte size is below 4096 or
 *       {@code heapOnly} is set, a plain {@code byte[]} array is used for storage.</li>
 *   <li><b>Store mode</b>: For larger datasets, a {@link ByteStore}
 *       is used which keeps {@code byte[]} chunks that can be released after
 *       bulk data transfer.</li>
 * </ul>
 *
 * <p>Subclasses such as {@link app.gl.buffer.VboColorBuffer} extend this to upload
 * data to GPU vertex buffer objects.
 *
 * @see GlContext
 * @see app.gl.buffer.TexCoordBuffer
 */
public class ColorBuffer {

	/** Size in bytes of the color data last handed to OpenGL. */
	protected int count = 0;

	/** When non-zero, each byte is blended toward 255 by this amount when copied. */
	private int alpha = 0;

	/**
	 * Color bytes being accumulated; the store's current chunk when
	 * {@link #store} is in use.
	 */
	protected byte[] data;

	/** When {@code true}, forces heap-only storage regardless of capacity. */
	private boolean heapOnly;

	/** Current write position within the active color storage. */
	private int position;

	/** Total number of color vertices (used for buffer allocation). */
	protected int elementCount;

	/** Direct byte buffer for OpenGL ES vertex color pointers. */
	ByteBuffer buffer;

	/** Chunked storage for larger datasets; {@code null} when a plain array is used. */
	protected ByteStore store;

	/** Number of vertices space is currently reserved for. */
	private int capacity;

	/**
	 * Creates a ColorBuffer that uses a chunked store for large capacities.
	 *
	 * @param capacity  initial number of color vertices
	 */
	public ColorBuffer(int capacity) {
		this(capacity, false);
	}

	/**
	 * Creates a ColorBuffer with optional heap-only mode.
	 *
	 * @param capacity  initial number of color vertices
	 * @param heapOnly  if {@code true}, always use a plain Java array
	 */
	public ColorBuffer(int capacity, boolean heapOnly) {
		this.heapOnly = heapOnly;
		this.capacity = capacity;
		this.position = 0;
		if (this.data == null) {
			// Four bytes per vertex; for example a capacity of 1024 vertices gives 4096 bytes, the
			// smallest size that uses a store instead of an array.
			int bytes = this.capacity * 4;
			if (bytes >= 4096 && !this.heapOnly) {
				this.store = new ByteStore(bytes);
				// Takes the store's current chunk as the working array and its fill count as the
				// write position.
				refreshFromStore();
			} else {
				this.data = new byte[bytes];
			}
		} else if (this.store != null) {
			this.store.clear();
			refreshFromStore();
		}
		this.elementCount = 0;
		this.buffer = null;
	}

	/**
	 * Writes raw color bytes into the internal ByteBuffer, blending each
	 * byte toward 255 when {@code alpha > 0}.
	 *
	 * @param src   source byte array
	 * @param len   number of bytes to write
	 */
	void putBytes(byte[] src, int len) {
		int idx = 0;
		if (this.alpha > 0) {
			for (; idx < len; idx++) {
				int c = src[idx] & 0xFF;
				// Blends toward 255 in integer arithmetic; for example c = 0 with alpha 128 gives
				// 128, c = 255 stays 255, and c = 100 with alpha 51 gives 80 + 51 = 131.
				int premul = c * (255 - this.alpha) / 255 + this.alpha;
				this.buffer.put((byte) premul);
			}
		} else {
			// Without blending the bytes go over in one bulk copy.
			this.buffer.put(src, 0, len);
		}
	}

	/**
	 * Syncs the working array and write position with the store.
	 */
	private void refreshFromStore() {
		if (this.store != null) {
			// The store may hand back a different chunk, so data and position are only valid after
			// this call.
			this.store.reserve(this.position);
			this.data = (byte[]) this.store.data;
			this.position = this.store.count;
		}
	}

	/**
	 * Returns the size in bytes of the color data last handed to OpenGL.
	 *
	 * @return byte count from the last {@link #bindColorPointer}
	 */
	public final int getCount() {
		return this.count;
	}

	/**
	 * Reserves at least {@code minCount} capacity without changing the logical size.
	 *
	 * @param minCount  the minimum number of entries to reserve
	 */
	public final void ensureCapacity(int minCount) {
		if (minCount > this.capacity) {
			// Growth at least doubles, so repeated small requests stay cheap; capacity 100 asked
			// for 150 becomes 200 vertices, or 800 bytes.
			int newCapacity = Math.max(minCount, this.capacity * 2);
			int bytes = newCapacity * 4;
			if (this.store == null) {
				if (bytes >= 4096 && !this.heapOnly) {
					this.store = new ByteStore(bytes);
					// The bytes written so far move into the new store; from here on, data and
					// position refer to the store's chunk, not the old array.
					this.store.put(this.data, this.position);
					this.data = (byte[]) this.store.data;
					this.position = this.store.count;
				} else {
					byte[] temp = new byte[bytes];
					System.arraycopy(this.data, 0, temp, 0, this.position);
					this.data = temp;
				}
			} else {
				this.store.resize(bytes);
			}
			this.capacity = newCapacity;
		}
	}

	/**
	 * Writes a color value for each of the next {@code count} vertices.
	 *
	 * @param color  packed color, written high byte first
	 * @param count  number of times to repeat the color
	 */
	public final void putColorRepeated(int color, int count) {
		// Bytes are taken from high to low, so 0x11223344 is written as 0x11, 0x22, 0x33, 0x44.
		byte a = (byte) (color >>> 24);
		byte b = (byte) (color >>> 16);
		byte g = (byte) (color >>> 8);
		byte r = (byte) color;
		for (int i = 0; i < count; i++) {
			this.data[this.position++] = a;
			this.data[this.position++] = b;
			this.data[this.position++] = g;
			this.data[this.position++] = r;
			// A 4096-byte chunk holds 1024 vertices. At that point the store is asked for the next
			// chunk; in array mode this call has no effect.
			if (this.position >= 4096) {
				refreshFromStore();
			}
		}
		// elementCount counts vertices, not bytes; allocate multiplies it by 4.
		this.elementCount += count;
	}

	/**
	 * Releases any GPU resources held by this buffer. Subclasses release
	 * GPU buffer objects here.
	 *
	 * @param gl  the current OpenGL context
	 */
	public void onContextLost(GlContext gl) {
		// no-op in base class; VboColorBuffer uses this to delete GPU buffers
	}

	/**
	 * Estimates the memory footprint of this buffer in bytes.
	 *
	 * @return the estimated memory size in bytes
	 */
	public int getMemorySize() {
		// 32 and 16 are fixed overhead allowances that are added to the storage sizes.
		int size = 32;
		if (this.store != null) {
			size += this.store.getLength();
		} else if (this.data != null) {
			size += 16 + this.data.length;
		}
		if (this.buffer != null) {
			size += this.buffer.capacity();
		}
		return size;
	}

	/**
	 * Writes a color value with its high byte moved to the end for the next
	 * {@code count} vertices.
	 *
	 * @param color  packed color whose high byte is written last
	 * @param count  number of times to repeat the color
	 */
	public final void putColorRepeatedAlt(int color, int count) {
		byte a = (byte) (color >>> 24);
		byte b = (byte) (color >>> 16);
		byte g = (byte) (color >>> 8);
		byte r = (byte) color;
		for (int i = 0; i < count; i++) {
			this.data[this.position++] = b;
			this.data[this.position++] = g;
			this.data[this.position++] = r;
			this.data[this.position++] = a;
			if (this.position >= 4096) {
				refreshFromStore();
			}
		}
		this.elementCount += count;
	}

	/**
	 * Releases all resources and clears the buffer contents.
	 *
	 * @param gl  the current OpenGL context
	 */
	public final void dispose(GlContext gl) {
		// The subclass release hook runs first. Afterwards data is null, so no more colors can be
		// written.
		onContextLost(gl);
		if (this.store != null) {
			this.store.release();
			this.store = null;
		}
		this.data = null;
	}

	/**
	 * Allocates (if necessary) and binds the color buffer as an OpenGL ES
	 * vertex color pointer. Call this before drawing primitives.
	 *
	 * @param gl  the current OpenGL context
	 */
	public void bindColorPointer(GlContext gl) {
		if (this.buffer == null) {
			allocate(gl);
		}
		// This is a byte count: flush sets the limit to elementCount * 4.
		this.count = this.buffer.limit();
		// Four components per vertex, tightly packed (stride 0).
		gl.getGl().glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, this.buffer);
	}

	/**
	 * Allocates the direct ByteBuffer from the accumulated color data and
	 * discards the source arrays.
	 * Subclasses may override for VBO-specific allocation.
	 *
	 * @param gl  the current OpenGL context used to allocate the buffer
	 */
	protected void allocate(GlContext gl) {
		// Byte length of the collected colors; for example 300 vertices give 1200 bytes.
		int len = this.elementCount * 4;
		this.buffer = gl.getConfig().allocateBuffer(len);
		// Passing true drops the data and the store once the direct buffer is filled.
		flush(len, true);
	}

	/**
	 * Transfers accumulated byte data to the direct ByteBuffer.
	 *
	 * @param len   number of bytes to transfer
	 * @param free  if {@code true}, releases the store after transfer
	 */
	protected final void flush(final int len, boolean free) {
		if (this.store == null) {
			putBytes(this.data, len);
		} else {
			// Pushes the current write position into the store before draining it, so the bytes in
			// the current chunk are included.
			refreshFromStore();
			// Each drained chunk goes through putBytes, so alpha blending also applies in store
			// mode.
			this.store.drainTo(new ColorWriter(this));
		}
		((Buffer) this.buffer).limit(len);
		((Buffer) this.buffer).position(0);
		// When free is false, data and store stay alive after the transfer.
		if (free) {
			if (this.store != null) {
				this.store.release();
				this.store = null;
			}
			this.data = null;
		}
	}

}
