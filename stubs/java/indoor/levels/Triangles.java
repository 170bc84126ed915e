// Stand-in for the maps engine's triangle list of an area or building face: x, y, z of three corners per
// triangle, and which edges of each triangle are on the outline (bit 0: corner 0 to 1, bit 1: 1 to 2, bit 2: 2 to 0).
package indoor.levels;

public final class Triangles {
    private final int[] corners;
    private final int[] edges;

    public Triangles(int[] corners, int[] edges) {
        this.corners = corners;
        this.edges = edges;
    }

    public int getCount() {
        return corners.length / 9;
    }

    public void fillCorners(int i, FixedVec a, FixedVec b, FixedVec c) {
        a.set(corners[i * 9], corners[i * 9 + 1], corners[i * 9 + 2]);
        b.set(corners[i * 9 + 3], corners[i * 9 + 4], corners[i * 9 + 5]);
        c.set(corners[i * 9 + 6], corners[i * 9 + 7], corners[i * 9 + 8]);
    }

    /** The corners of triangle {@code i} moved by {@code offset}. */
    public void fillVertices(int i, FixedVec offset, FixedVec a, FixedVec b, FixedVec c) {
        fillCorners(i, a, b, c);
        FixedVec.add(a, offset, a);
        FixedVec.add(b, offset, b);
        FixedVec.add(c, offset, c);
    }

    public boolean isEdgeVisible(int i, int edge) {
        return (edges[i] & (1 << edge)) != 0;
    }
}
