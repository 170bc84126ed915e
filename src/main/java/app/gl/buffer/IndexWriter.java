package app.gl.buffer;

/**
 * Contract for integer-index buffers with triangle and quad helpers.
 *
 * @see IndexBuffer
 * @see VboIndexBuffer
 */
public interface IndexWriter {

	/**
	 * Adds three vertex indices representing a triangle.
	 *
	 * @param v1  first vertex index
	 * @param v2  second vertex index
	 * @param v3  third vertex index
	 */
	void addTriangle(int v1, int v2, int v3);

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
	void addQuad(int v0, int v1, int v2, int v3);

	/**
	 * Returns the total number of indices accumulated so far.
	 *
	 * @return the index count
	 */
	int getIndexCount();

	/**
	 * Reserves at least {@code minCount} capacity without changing the logical size.
	 *
	 * @param minCount  the minimum number of indices to reserve
	 */
	void ensureCapacity(int minCount);

	/**
	 * Adds a single vertex index.
	 *
	 * @param index  the vertex index
	 */
	void addIndex(int index);
}
