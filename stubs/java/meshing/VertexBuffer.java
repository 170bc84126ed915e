// Stand-in for the maps engine's CPU triangle mesh: world points and triangles over them.
package meshing;

import indoor.levels.FixedVec;

import java.util.List;

public final class VertexBuffer {
    private static final VertexBuffer EMPTY = new VertexBuffer(new FixedVec[0], new int[0]);
    final FixedVec[] vertices;
    final int[] triangles;

    VertexBuffer(FixedVec[] vertices, int[] triangles) {
        this.vertices = vertices;
        this.triangles = triangles;
    }

    VertexBuffer(List<FixedVec> vertices, List<Integer> triangles) {
        this(vertices.toArray(new FixedVec[0]), triangles.stream().mapToInt(Integer::intValue).toArray());
    }

    public static VertexBuffer empty() {
        return EMPTY;
    }

    public int getVertexCount() {
        return vertices.length;
    }

    public int getTriangleCount() {
        return triangles.length / 3;
    }
}
