// Stand-in for the maps engine's mesh sizing helpers of MeshBatch.
package render;

import indoor.levels.MeshEntry;

final class MeshSizer {
    /** Three scratch vectors per thread. */
    static final ThreadLocal scratch = new VectorScratchPool();

    private MeshSizer() {
    }

    /** Vertices the entry's outline triangles take. */
    static int vertexCount(MeshEntry entry) {
        return entry.getTriangles().getCount() * 3;
    }
}
