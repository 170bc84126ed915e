// Stand-in for the maps engine's shared unit shapes: a 32-sided circle as a line loop and as a filled disc.
package graphics;

import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import indoor.levels.FixedVec;

public final class StateRegistry {
    private static final int SIDES = 32;

    private StateRegistry() {
    }

    /** Unit circle vertices with line-loop indices. */
    public static void initOutline(FixedVertexBuffer vertices, IndexBuffer indices) {
        addCircle(vertices);
        for (int i = 0; i < SIDES; i++) {
            indices.addIndex(i);
        }
    }

    /** Centre and unit circle vertices with triangle-fan indices. */
    public static void initDisc(FixedVertexBuffer vertices, IndexBuffer indices) {
        vertices.addVertex(new FixedVec(), 1);
        addCircle(vertices);
        for (int i = 0; i <= SIDES + 1; i++) {
            indices.addIndex(i == SIDES + 1 ? 1 : i);
        }
    }

    private static void addCircle(FixedVertexBuffer vertices) {
        for (int i = 0; i < SIDES; i++) {
            double a = 2 * Math.PI * i / SIDES;
            vertices.addVertex(new FixedVec((int) Math.round(Math.cos(a) * 65536), (int) Math.round(Math.sin(a) * 65536)), 65536);
        }
    }
}
