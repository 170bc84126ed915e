package app.gl.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import graphics.GlContext;
import storage.IntStore;
import javax.microedition.khronos.opengles.GL10;

/**
 * Accumulates 2D texture coordinates for OpenGL ES rendering.
 *
 * <p>Texture coordinates are buffered as 32-bit fixed-point values
 * (16.16 format) and converted to a direct {@link ByteBuffer}, {@link ShortBuffer}
 * or {@link java.nio.IntBuffer} depending on the OpenGL ES type used for
 * {@code glTexCoordPointer}.
 *
 * @see GlContext
 * @see app.gl.buffer.ColorBuffer
 */
public class TexCoordBuffer implements TexCoordWriter {

	/**
	 * Estimates the memory footprint of this buffer in bytes.
	 *
	 * <p>Includes the intermediate int store or client-side data array,
	 * and the direct buffer allocation.
	 *
	 * @return the estimated memory size in bytes
	 */
	public int getMemorySize() {
		int size = 44;
		if (this.store != null) {
			size += 4 * this.store.getLength();
		} else if (this.data != null) {
			size += 16 + (4 * this.data.length);
		}
		if (this.buffer != null) {
			// componentSize converts the capacity, counted in elements, into bytes.
			size += this.componentSize * this.buffer.capacity();
		}
		return size;
	}

	/**
	 * Computes the byte-size of the accumulated data and binds it as an
	 * OpenGL ES client-side texture coordinate pointer.
	 *
	 * @param gl  the current OpenGL context
	 */
	public void bindPointer(GlContext gl) {
		if (this.buffer == null) {
			allocate(gl);
		}
		// Position is reset because bindPointerAt may have moved it.
		this.buffer.position(0);
		// The limit counts elements; for example 100 pairs stored as shorts give 200 * 2 = 400
		// bytes.
		this.byteSize = this.buffer.limit() * this.componentSize;
		gl.getGl().glTexCoordPointer(2, this.componentType, 0, this.buffer);
	}

	/**
	 * Computes the byte-size accumulated data from a specific index
	 * and uses that to bind an OpenGL ES client-side vertex-array pointer.
	 */
	public void bindPointerAt(GlContext gl, int vertexOffset) {
		if (this.buffer == null) {
			allocate(gl);
		}
		// Two values per vertex, so vertexOffset 10 starts at element 20.
		this.buffer.position(vertexOffset * 2);
		this.byteSize = (this.buffer.limit() - vertexOffset * 2) * this.componentSize;
		gl.getGl().glTexCoordPointer(2, this.componentType, 0, this.buffer);
	}

	/**
	 * Releases any GPU resources and resets the buffer to an empty state.
	 *
	 * @param gl  the current OpenGL context
	 */
	public void onContextLost(GlContext gl) {
		releaseBuffer(gl);
		reset();
	}

	/**
	 * Allocates a direct ByteBuffer, ShortBuffer or IntBuffer from the accumulated
	 * texture coordinate data; short and byte values are divided by the scale.
	 *
	 * <p>The intermediate data array and store are discarded after allocation.
	 *
	 * @param gl  the current OpenGL context
	 */
	protected void allocate(GlContext gl) {
		// Two values per pair; a count of 100 needs 200 elements, or componentSize * 200 bytes.
		int len = this.count * 2;
		ByteBuffer bb = gl.getConfig().allocateBuffer(this.componentSize * len);
		bb.order(ByteOrder.nativeOrder());
		// The component type chooses the buffer view and whether values are divided by scale.
		if (this.componentType == GL10.GL_SHORT) {
			// values divided by scale - store to shortBuffer
			this.buffer = bb.asShortBuffer();
			if (this.store == null) {
				putScaledShorts((ShortBuffer)this.buffer, len);
			} else {
				syncFromStore();
				this.store.writeTo((ShortBuffer)this.buffer, this.scale);
			}
		} else if (this.componentType == GL10.GL_BYTE || this.componentType == GL10.GL_UNSIGNED_BYTE) {
			//bytes
			this.buffer = bb;
			if (this.store == null) {
				putScaledBytes((ByteBuffer)this.buffer, len);
			} else {
				syncFromStore();
				this.store.writeTo((ByteBuffer)this.buffer, this.scale);
			}
		} else {
			// stored as 16.16 - store to intBuffer
			this.buffer = bb.asIntBuffer();
			if (this.store == null) {
				((IntBuffer)this.buffer).put(this.data, 0, len);
			} else {
				syncFromStore();
				this.store.writeTo((IntBuffer)this.buffer);
			}
		}
		// All three branches end here, and the client copies are dropped after every one of them.
		if (this.store != null) {
			this.store.release();
			this.store = null;
		}
		this.data = null;
	}

	final protected void putScaledBytes(ByteBuffer buf, int count) {
		for (int i = 0; i < count; i++) {
			int x = this.data[i];
			// Integer division truncates toward zero, and the cast keeps only the low 8 bits.
			buf.put((byte)(x / this.scale));
		}
	}

	final protected void putScaledShorts(ShortBuffer buf, int count) {
		for (int i = 0; i < count; i++) {
			int x = this.data[i];
			// Integer division truncates toward zero, and the cast keeps only the low 16 bits.
			buf.put((short)(x / this.scale));
		}
	}

	int[] data;
	Buffer buffer;
	int position;
	int count;
	protected int byteSize = 0; // computed by bindPointer
	protected final int componentType; // OpenGL ES - type used
	protected final int componentSize; // size of type in bytes
	protected final int scale; // fixed-point -> short,byte scale
	protected IntStore store;
	private boolean heapOnly;
	int capacity;

	/**
	 * Always heap-only with short components and scale 1; the byte argument only selects this
	 * overload.
	 */
	protected TexCoordBuffer(int capacity, byte unused) { // forced short
		this.heapOnly = true;
		this.capacity = capacity;
		this.componentSize = 2;
		this.componentType = GL10.GL_SHORT;
		this.scale = 1;
		reset();
	}

	/**
	 * No storage is allocated here and reset is not called.
	 */
	TexCoordBuffer() {
		this.componentType = 5132; // default to FIXED
		this.componentSize = 4;
		this.scale = 1;
	}

	public TexCoordBuffer(int capacity) {
		this(capacity, false);
	}

	public TexCoordBuffer(int capacity, boolean heapOnly) {
		this.heapOnly = heapOnly;
		this.capacity = capacity;
		this.componentType = 5132; // FIXED
		this.componentSize = 4;
		this.scale = 1;
		reset();
	}

	private void reset() {
		this.position = 0;
		if (this.data == null) {
			// Capacity counts pairs; 512 pairs give 1024 ints, the smallest size that uses a
			// store.
			int len = this.capacity * 2;
			if (len >= 1024 && !this.heapOnly) {
				this.store = new IntStore(len);
				syncFromStore();
			} else {
				this.data = new int[len];
			}
		} else if (this.store != null) {
			this.store.clear();
			syncFromStore();
		}
		this.count = 0;
		this.buffer = null;
	}

	protected final void syncFromStore() {
		if (this.store != null) {
			this.store.reserve(this.position);
			this.data = (int[]) this.store.data;
			this.position = this.store.count;
		}
	}

	/**
	 * Adds a single texture coordinate pair as floating-point values.
	 * The coordinates are converted to 16.16 fixed-point for storage.
	 *
	 * @param u  the horizontal texture coordinate (0.0 to 1.0)
	 * @param v  the vertical texture coordinate (0.0 to 1.0)
	 */
	@Override
	public void addFloatCoord(float u, float v) {
		this.count++;
		// 16.16 fixed point: 0.5 becomes 32768 and 1.0 becomes 65536.
		this.data[this.position++] = Math.round(u * 65536);
		this.data[this.position++] = Math.round(v * 65536);
		// A chunk holds 1024 ints, which is 512 pairs.
		if (this.position >= 1024) {
			syncFromStore();
		}
	}

	/**
	 * Adds a single texture coordinate pair already in 16.16 fixed-point format.
	 *
	 * <p>Values are stored directly without conversion.
	 *
	 * @param u  the horizontal texture coordinate in 16.16 fixed-point
	 * @param v  the vertical texture coordinate in 16.16 fixed-point
	 */
	@Override
	public void addFixedCoord(int u, int v) {
		this.count++;
		this.data[this.position++] = u;
		this.data[this.position++] = v;
		if (this.position >= 1024) {
			syncFromStore();
		}
	}

	/**
	 * Writes a texture coordinate pair for each of the next {@code count} vertices.
	 *
	 * @param u      the horizontal texture coordinate in 16.16 fixed-point
	 * @param v      the vertical texture coordinate in 16.16 fixed-point
	 * @param count  number of times to repeat the texture coordinate pair
	 */
	public final void addRepeated(int u, int v, int count) {
		for (int i = 0; i < count; i++) {
			this.data[this.position++] = u;
			this.data[this.position++] = v;
			if (this.position >= 1024) {
				syncFromStore();
			}
		}
		// count counts pairs, not ints.
		this.count += (count);
	}

	/**
	 * Adds all texture coordinates from the given array.
	 * The array length must be a multiple of 2 (u, v pairs).
	 *
	 * @param coords  array of coordinate pairs
	 */
	@Override
	public final void addCoords(final int[] coords) {
		addCoordRange(coords, 0, coords.length);
	}

	@Override
	public void addCoordRange(final int[] src, int start, int length) {
		// Strictly below 1024, so a copy that would exactly fill a chunk takes the chunked path
		// and switches to the next chunk.
		if (this.store == null || this.position + length < 1024) {
			System.arraycopy(src, start, this.data, this.position, length);
			this.position += length;
		} else {
			int max = start + length;
			// IntStore chunks: copy and flush chunk by chunk
			while (start < max) {
				// At position 1000, a copy of 100 values puts 24 into this chunk and 76 into the
				// next.
				int chunk = Math.min(max - start, 1024 - this.position);
				System.arraycopy(src, start, this.data, this.position, chunk);
				start += chunk;
				this.position += chunk;
				syncFromStore();
			}
		}
		// Counts pairs, so an odd length drops its last value from the count; for example a length
		// of 7 adds 3.
		this.count += length / 2;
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
		this.data = null;
	}

	/**
	 * Returns the number of texture coordinate pairs stored.
	 *
	 * @return the number of texture coordinate pairs stored
	 */
	@Override
	public final int getCount() {
		return this.count;
	}

	public final int getByteSize() {
		return this.byteSize;
	}

	/**
	 * Releases any GPU resources held by this buffer. Subclasses delete
	 * GPU buffer objects here.
	 *
	 * @param gl  the current OpenGL context
	 */
	public void releaseBuffer(GlContext gl) {
		// no-op in base class
	}

	/** {@inheritDoc} */
	@Override
	public final void ensureCapacity(int minCount) {
		if (minCount > this.capacity) {
			int newCapacity = Math.max(minCount, this.capacity * 2);
			// Two ints per pair; 600 pairs need 1200 ints, which selects a store.
			int len = newCapacity * 2;
			if (this.store == null) {
				if (len >= 1024 && !this.heapOnly) {
					this.store = new IntStore(len);
					this.store.put(this.data, this.position);
					this.data = (int[]) this.store.data;
					this.position = this.store.count;
				} else {
					int[] temp = new int[len];
					System.arraycopy(this.data, 0, temp, 0, this.position);
					this.data = temp;
				}
			} else {
				this.store.resize(len);
			}
			this.capacity = newCapacity;
		}
	}

}
