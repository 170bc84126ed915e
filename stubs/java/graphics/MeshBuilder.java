// Stand-in for the maps engine's area mesher of MeshBatch: each ring is cut into triangles (as meshing.MeshUtils
// does) and placed in its tile; texture coordinates pick the palette column.
package graphics;

import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import app.gl.buffer.TexCoordBuffer;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;
import meshing.MeshException;
import meshing.MeshMode;
import meshing.MeshUtils;
import meshing.VertexBuffer;

import java.util.Collections;
import java.util.List;

public final class MeshBuilder {
    private static final MeshBuilder instance = new MeshBuilder();

    public static MeshBuilder builder() {
        return instance;
    }

    public static int countVertices(List geometries) {
        int n = 0;
        for (Object g : geometries) {
            n += ((Geometry) g).getPointCount();
        }
        return n;
    }

    public static int countIndices(List geometries) {
        int n = 0;
        for (Object g : geometries) {
            n += Math.max(0, ((Geometry) g).getPointCount() - 2) * 3;
        }
        return n;
    }

    /** Adds the ring's triangles, relative to {@code position} in units of {@code scale}; a ring that can't be cut adds nothing. */
    public void appendGeometry(Geometry ring, float viewWidth, float viewHeight, FixedVec position, int scale, int u, int v,
            FixedVertexBuffer vertices, IndexBuffer indices, TexCoordBuffer coords) {
        VertexBuffer mesh;
        try {
            mesh = MeshUtils.build(Collections.singletonList(ring), MeshMode.PRIMARY);
        } catch (MeshException e) {
            return;
        }
        MeshUtils.appendIndices(mesh, indices, vertices.getCount());
        MeshUtils.appendVertices(mesh, vertices, position, scale);
        coords.addRepeated(u, v, mesh.getVertexCount());
    }
}
