/*
 * Running vertex and index totals that size one batch's buffers.
 */
package render;

final class SizeCounter {
    int indexCount;
    int vertexCount;

    public final void reset() {
        vertexCount = 0;
        indexCount = 0;
    }
}
