package app.gl.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import graphics.GlContext;
import storage.ShortStore;

/**
 * Accumulates vertex indices for indexed OpenGL ES rendering.
 *
 * <p>Indices are buffered as 16-bit (short) values and converted to a
 * {@link ShortBuffer} for use with {@code glDrawElements}. For GPU-uploadable
 * indices, use {@link VboIndexBuffer}.
 *
 * <p>Supports creating triangle/quad/triple/pair index patterns efficiently.
 *
 * @see GlContext
 * @see VboIndexBuffer
 */
public class IndexBuffer implements IndexWriter {

	/**
	 * Releases any GPU resources and resets the buffer to an empty state.
	 *
	 * @param gl  the current OpenGL context
	 */
	public void onContextLost(GlContext gl) {
		// The GPU side is released before the client side is reset.
		releaseBuffer(gl);
		reset();
	}

	/**
	 * Draws all accumulated indices using {@code glDrawElements}.
	 *
	 * @param gl    the current OpenGL context
	 * @param mode  the primitive mode (e.g., {@code GL_TRIANGLES})
	 */
	public void drawIndexed(GlContext gl, int mode) {
		if (this.buffer == null) {
			allocate(gl);
		}
		// Two bytes per 16-bit index; for example 600 indices give 1200 bytes.
		this.count = this.buffer.limit() * 2;
		gl.getGl().glDrawElements(mode, this.elementCount, 5123, this.buffer);
	}

	/** Accumulated short index data. */
	protected short[] data;

	/** Total number of indices (used for buffer allocation). */
	int elementCount;

	/** Direct short buffer for OpenGL ES index submission. */
	ShortBuffer buffer;

	/** Chunked storage for short index data; {@code null} when a plain array is used. */
	protected ShortStore store;

	/** Current write position. */
	private int position;

	/** Size in bytes of the index data last handed to OpenGL. */
	protected int count = 0;

	/** When {@code true}, forces heap-only storage. */
	private boolean heapOnly;

	/** Number of indices space is currently reserved for. */
	private int capacity;

	/**
	 * Creates an IndexBuffer with the specified capacity.
	 *
	 * @param capacity  initial number of indices
	 */
	public IndexBuffer(int capacity) {
		this(capacity, false);
	}

	/**
	 * Creates an IndexBuffer with optional heap-only mode.
	 *
	 * @param capacity  initial number of indices
	 * @param heapOnly  if {@code true}, always use a plain Java array
	 */
	public IndexBuffer(int capacity, boolean heapOnly) {
		this.heapOnly = heapOnly;
		this.capacity = capacity;
		reset();
	}

	/**
	 * Writes a range of short values into the accumulator.
	 */
	private void putShorts(short[] value, int offset, int length) {
		// Fast path: plain array
		if (this.store == null) {
			// Array mode has no chunking, so room must have been reserved with ensureCapacity;
			// otherwise arraycopy throws.
			System.arraycopy(value, offset, this.data, this.position, length);
			this.position += length;
		} else {
			int max = offset + length;
			// ShortStore may chunk: copy and flush when the chunk is full.
			while (offset < max) {
				// A chunk holds 2048 shorts; for example, at position 2000, 100 values copy 48 now
				// and 52 into the next chunk.
				int chunk = Math.min(max - offset, 2048 - this.position);
				System.arraycopy(value, offset, this.data, this.position, chunk);
				offset += chunk;
				this.position += chunk;
				flushIfFull();
			}
		}
		// Counted once for the whole range, not per chunk.
		this.elementCount += length;
	}

	/**
	 * Hands the working chunk to the store when it is full.
	 */
	private void flushIfFull() {
		if (this.position >= 2048) {
			syncFromStore();
		}
	}

	/**
	 * Resets the accumulator to the initial empty state.
	 */
	private void reset() {
		this.position = 0;
		if (this.data == null) {
			// Capacity counts indices; 2048 or more uses a store unless heapOnly is set.
			if (this.capacity >= 2048 && !this.heapOnly) {
				this.store = new ShortStore(this.capacity);
				syncFromStore();
			} else {
				this.data = new short[this.capacity];
			}
		} else if (this.store != null) {
			this.store.clear();
			syncFromStore();
		}
		this.elementCount = 0;
		// A null buffer makes the next draw allocate again from the collected indices.
		this.buffer = null;
	}

	/**
	 * Syncs the working array and write position with the store.
	 */
	protected final void syncFromStore() {
		if (this.store != null) {
			// The store may hand back a different chunk, so data and position are only valid after
			// this call.
			this.store.reserve(this.position);
			this.data = (short[])this.store.data;
			this.position = this.store.count;
		}
	}

	/**
	 * Adds three vertex indices representing a triangle.
	 *
	 * @param v1  first vertex index
	 * @param v2  second vertex index
	 * @param v3  third vertex index
	 */
	@Override
	public final void addTriangle(int v1, int v2, int v3) {
		this.data[this.position++] = (short)v1;
		this.data[this.position++] = (short)v2;
		this.data[this.position++] = (short)v3;
		this.elementCount += 3;
		if (this.position >= 2048) {
			syncFromStore();
		}
	}

	/**
	 * Adds six vertex indices representing two triangles forming a quad.
	 *
	 * <p>Winding order: {@code 0,1,2,2,1,3} -- two triangles sharing edge 1-2.
	 *
	 * @param v0  top-left vertex index
	 * @param v1  bottom-left vertex index
	 * @param v2  top-right vertex index
	 * @param v3  bottom-right vertex index
	 */
	@Override
	public final void addQuad(int v0, int v1, int v2, int v3) {
		this.data[this.position++] = (short)v0;
		this.data[this.position++] = (short)v1;
		this.data[this.position++] = (short)v2;
		// The shared edge v1-v2 is reversed in the second triangle so that both triangles keep the
		// same winding.
		this.data[this.position++] = (short)v2;
		this.data[this.position++] = (short)v1;
		this.data[this.position++] = (short)v3;
		this.elementCount += 6;
		// The chunk check runs once, after all six indices have been written.
		if (this.position >= 2048) {
			syncFromStore();
		}
	}

	/**
	 * Releases all resources and clears the buffer contents.
	 *
	 * @param gl  the current OpenGL context
	 */
	public final void dispose(GlContext gl) {
		releaseBuffer(gl);
		if (this.store != null) {
			this.store.release();
			this.store = null;
		}
		// After this, data is null and adds fail until onContextLost resets the buffer.
		this.data = null;
	}

	/**
	 * Releases any GPU resources held by this buffer. Subclasses delete
	 * GPU buffer objects here.
	 *
	 * @param gl  the current OpenGL context
	 */
	public void releaseBuffer(GlContext gl) {
		// no-op in base class; VboIndexBuffer uses this to delete GPU buffers
	}

	/**
	 * Returns the size in bytes of the index data last handed to OpenGL.
	 *
	 * @return byte count from the last {@link #drawIndexed}
	 */
	public final int getCount() {
		return this.count;
	}

	/**
	 * Estimates the memory footprint of this buffer in bytes.
	 *
	 * @return the estimated memory size in bytes
	 */
	public int getMemorySize() {
		int size = 32;
		if (this.store != null) {
			size += 2 * this.store.getLength();
		} else if (this.data != null) {
			size += 16 + 2 * this.data.length;
		}
		if (this.buffer != null) {
			size += 2 * this.buffer.capacity();
		}
		return size;
	}

	/** {@inheritDoc} */
	@Override
	public final void addIndex(int index) {
		this.data[this.position++] = (short)index;
		this.elementCount++;
		if (this.position >= 2048) {
			syncFromStore();
		}
	}

	/** {@inheritDoc} */
	@Override
	public final int getIndexCount() {
		return this.elementCount;
	}

	/** {@inheritDoc} */
	@Override
	public final void ensureCapacity(int minCount) {
		if (minCount > this.capacity) {
			// Growth at least doubles; capacity 1500 asked for 1600 becomes 3000, which switches
			// to a store.
			int newCapacity = Math.max(minCount, this.capacity * 2);
			if (this.store == null) {
				if (newCapacity >= 2048 && !this.heapOnly) {
					this.store = new ShortStore(newCapacity);
					// Indices written so far move into the store; data and position then refer to
					// its chunk.
					this.store.put(this.data, this.position);
					this.data = (short[])this.store.data;
					this.position = this.store.count;
				} else {
					short[] temp = new short[newCapacity];
					System.arraycopy(this.data, 0, temp, 0, this.position);
					this.data = temp;
				}
			} else {
				this.store.resize(newCapacity);
			}
			this.capacity = newCapacity;
		}
	}

	/**
	 * Adds a pair of vertex indices representing a line.
	 *
	 * @param v1  first vertex index
	 * @param v2  second vertex index
	 */
	public final void addPair(short v1, short v2) {
		this.data[this.position++] = v1;
		this.data[this.position++] = v2;
		this.elementCount += 2;
		if (this.position >= 2048) {
			syncFromStore();
		}
	}

	/**
	 * Adds three vertex indices representing a triangle (short
	 * variant of {@link #addTriangle}).
	 *
	 * @param v1  first vertex index
	 * @param v2  second vertex index
	 * @param v3  third vertex index
	 */
	public final void addTriple(short v1, short v2, short v3) {
		this.data[this.position++] = v1;
		this.data[this.position++] = v2;
		this.data[this.position++] = v3;
		this.elementCount += 3;
		if (this.position >= 2048) {
			syncFromStore();
		}
	}

	/**
	 * Appends a range of indices from another IndexBuffer.
	 * Fast path: direct array copy when the source still fits in one chunk
	 * and the destination chunk has room.
	 * Slow path: routes through putShorts, chunk by chunk for a stored source.
	 *
	 * @param src     source IndexBuffer to read from
	 * @param start   first index to copy (element offset)
	 * @param length  number of indices to copy
	 */
	public final void appendRange(IndexBuffer src, int start, int length) {
		// Plain copy when the source data array holds all its indices
		// and the copy fits into the destination's current chunk
		boolean srcHeap = (src.store == null || src.elementCount < 2048);
		// The direct copy needs the whole range to fit in the current chunk; at position 2000 at
		// most 48 indices fit. A stored source under 2048 indices still holds all of them in its
		// working chunk.
		boolean dstHeap = (this.store == null || this.position + length <= 2048);
		if (srcHeap && dstHeap) {
			System.arraycopy(src.data, start, this.data, this.position, length);
			this.position += length;
			this.elementCount += length;
			// Only a store has further chunks; in array mode position may pass 2048.
			if (this.position >= 2048 && this.store != null) {
				syncFromStore();
			}
		} else {
			// Copy across chunk boundaries
			if (src.store == null) {
				putShorts(src.data, start, length);
			} else {
				src.flushIfFull(); // hand a full working chunk to the store first
				// Offset within a 2048-short chunk and chunk number; for example start 5000 is
				// chunk 2, offset 904.
				int pos = start & 0x7ff;
				int idx = start >> 11;
				int remaining = length;
				while (remaining > 0) {
					// The first copy runs to the end of the chunk; later copies start at offset 0.
					int chunk = Math.min(2048 - pos, remaining);
					putShorts((short[])src.store.chunk(idx), pos, chunk);
					remaining -= chunk;
					idx++;
					pos = 0;
				}
			}
		}
	}

	/**
	 * Copies the accumulated indices into a direct ShortBuffer and
	 * discards the source arrays.
	 *
	 * @param gl  the current OpenGL context used to allocate the buffer
	 */
	protected void allocate(GlContext gl) {
		ByteBuffer bb = gl.getConfig().allocateBuffer(this.elementCount * 2);
		// Indices are handed to GL in native byte order.
		bb.order(ByteOrder.nativeOrder());
		this.buffer = bb.asShortBuffer();
		if (this.store == null) {
			// Only the first elementCount shorts are copied; unused capacity is left out.
			this.buffer.put(this.data, 0, this.elementCount);
		} else {
			syncFromStore();
			this.store.writeTo(this.buffer);
			this.store.release();
			this.store = null;
		}
		((Buffer) this.buffer).position(0);
		// The client data is dropped, so further adds need a reset through onContextLost.
		this.data = null;
	}
}
