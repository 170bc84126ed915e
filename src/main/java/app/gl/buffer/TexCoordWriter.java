package app.gl.buffer;

/**
 * Contract for 2D texture-coordinate buffers used by OpenGL ES rendering.
 *
 * @see TexCoordBuffer
 */
public interface TexCoordWriter {

	/**
	 * Adds a single texture coordinate pair as floating-point values.
	 * The coordinates are converted to 16.16 fixed-point for storage.
	 *
	 * @param u  the horizontal texture coordinate (0.0 to 1.0)
	 * @param v  the vertical texture coordinate (0.0 to 1.0)
	 */
	void addFloatCoord(float u, float v);

	/**
	 * Adds a single texture coordinate pair already in 16.16 fixed-point format.
	 *
	 * <p>Values are stored directly without conversion.
	 *
	 * @param u  the horizontal texture coordinate in 16.16 fixed-point
	 * @param v  the vertical texture coordinate in 16.16 fixed-point
	 */
	void addFixedCoord(int u, int v);

	/**
	 * Adds all texture coordinates from the given array. Each
	 * value is expected to be in 16.16 fixed-point format.
	 * The array length must be a multiple of 2 (u, v pairs).
	 *
	 * @param coords  array of coordinate pairs
	 */
	void addCoords(int[] coords);

	/**
	 * Adds a range of texture coordinate values from the given array.
	 * Each value is expected to be in 16.16 fixed-point format.
	 * The array length must be a multiple of 2 (u, v pairs).
	 *
	 * @param src     source array of coordinate pairs
	 * @param start   the starting index in the source array
	 * @param length  the number of values to add (must be multiple of 2)
	 */
	void addCoordRange(int[] src, int start, int length);

	/**
	 * Reserves at least {@code minCount} texture coordinate pairs of capacity.
	 *
	 * @param minCount  the minimum number of texture coordinate pairs to reserve
	 */
	void ensureCapacity(int minCount);

	/**
	 * Returns the number of texture coordinate pairs stored.
	 *
	 * @return the number of texture coordinate pairs
	 */
	int getCount();
}
