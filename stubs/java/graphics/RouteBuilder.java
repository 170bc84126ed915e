// Stand-in for the maps engine's line tessellator: each segment of a line becomes a quad of four vertices and six
// indices, half the width to either side, in units of the tile scale relative to the tile origin.
package graphics;

import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import app.gl.buffer.TexCoordBuffer;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;

public class RouteBuilder {
    private static final RouteBuilder instance = new RouteBuilder();

    public static RouteBuilder getInstance() {
        return instance;
    }

    public static int vertexCount(Geometry line) {
        return Math.max(0, line.getPointCount() - 1) * 4;
    }

    public static int indexCount(Geometry line) {
        return Math.max(0, line.getPointCount() - 1) * 6;
    }

    /** A stroke: texture u runs across the line (0 to 1), v along it in widths. */
    public void appendStroke(Geometry line, float width, FixedVec origin, int scale, FixedVertexBuffer vertices, TexCoordBuffer coords,
            IndexBuffer indices, boolean startCap, boolean endCap) {
        append(line, width, origin, scale, 1F / Math.max(width, 1F), vertices, indices, coords);
    }

    /** A ribbon: texture v runs along the line, {@code texScale} per world unit; no coordinates when {@code coords} is null. */
    public void appendRibbon(Geometry line, float width, boolean closed, FixedVec origin, int scale, float texScale,
            FixedVertexBuffer vertices, IndexBuffer indices, TexCoordBuffer coords) {
        append(line, width, origin, scale, texScale, vertices, indices, coords);
    }

    private static void append(Geometry line, float width, FixedVec origin, int scale, float texScale, FixedVertexBuffer vertices,
            IndexBuffer indices, TexCoordBuffer coords) {
        FixedVec a = new FixedVec();
        FixedVec b = new FixedVec();
        FixedVec v = new FixedVec();
        for (int i = 0; i + 1 < line.getPointCount(); i++) {
            line.getPoint(i, a);
            line.getPoint(i + 1, b);
            double dx = b.x - (double) a.x;
            double dy = b.y - (double) a.y;
            double len = Math.max(Math.hypot(dx, dy), 1);
            int nx = (int) Math.round(-dy / len * width / 2);
            int ny = (int) Math.round(dx / len * width / 2);
            int base = vertices.getCount();
            FixedVec[] ends = {a, a, b, b};
            int[] sides = {1, -1, 1, -1};
            for (int k = 0; k < 4; k++) {
                v.set(ends[k].x + sides[k] * nx - origin.x, ends[k].y + sides[k] * ny - origin.y);
                vertices.addVertex(v, scale);
            }
            if (coords != null) {
                float v0 = line.getLengthAt(i) * texScale;
                float v1 = line.getLengthAt(i + 1) * texScale;
                coords.addFloatCoord(0F, v0);
                coords.addFloatCoord(1F, v0);
                coords.addFloatCoord(0F, v1);
                coords.addFloatCoord(1F, v1);
            }
            indices.addQuad(base, base + 1, base + 2, base + 3);
        }
    }
}
