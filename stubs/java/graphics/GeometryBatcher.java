// Stand-in for the maps engine's batcher of patterned lines: ribbons as RouteBuilder makes them, and texture
// coordinates that pick a pattern's row of the pattern texture.
package graphics;

import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import app.gl.buffer.TexCoordBuffer;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;

public final class GeometryBatcher {
    private static final GeometryBatcher instance = new GeometryBatcher();

    public static GeometryBatcher getInstance() {
        return instance;
    }

    public void batch(Geometry line, float width, boolean closed, FixedVec origin, int scale, float texScale, FixedVertexBuffer vertices,
            IndexBuffer indices, TexCoordBuffer coords) {
        RouteBuilder.getInstance().appendRibbon(line, width, closed, origin, scale, texScale, vertices, indices, coords);
    }

    /** Coordinates for the ribbon of a {@code points}-point line: across u, row {@code rows[0]} of 2^levels in v. */
    public static void configure(int points, int levels, int[] rows, TexCoordBuffer coords) {
        float v = (rows[0] + 0.5F) / (1 << levels);
        for (int i = 0; i + 1 < points; i++) {
            coords.addFloatCoord(0F, v);
            coords.addFloatCoord(1F, v);
            coords.addFloatCoord(0F, v);
            coords.addFloatCoord(1F, v);
        }
    }
}
