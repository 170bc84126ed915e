// Stand-in for the maps engine's polygon outline: one ring stroked as a line loop in its color and width.
package app.render;

import app.gl.buffer.FixedVertexBuffer;
import camera.CameraState;
import graphics.GlContext;
import graphics.GlState;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.Geometry;

import javax.microedition.khronos.opengles.GL10;

final class OverlayPart {
    private final Geometry ring;
    private final FixedRect bounds;
    private volatile float width;
    private volatile int color;
    private FixedVertexBuffer vertices;

    OverlayPart(Geometry ring, int width, int color, boolean closed) {
        this.ring = ring;
        this.bounds = ring.getBounds();
        this.width = width;
        this.color = color;
    }

    void setTileWidth(float width) {
        this.width = width;
    }

    void setTileHeight(int color) {
        this.color = color;
    }

    boolean isReady() {
        return true;
    }

    /** Builds the loop's vertices once, relative to the ring's bounds. */
    void prepareTile(CameraState camera, GlContext gc) {
        if (vertices == null) {
            FixedVertexBuffer v = new FixedVertexBuffer(ring.getPointCount());
            FixedVec p = new FixedVec();
            for (int i = 0; i < ring.getPointCount(); i++) {
                ring.getPoint(i, p);
                v.addVertex(p.minus(bounds.getMin()), Math.max(1, bounds.getWidth()));
            }
            vertices = v;
        }
    }

    void draw(GlContext gc, CameraState camera, RenderItem item) {
        if (width <= 0 || (color >>> 24) == 0) {
            return;
        }
        prepareTile(camera, gc);
        GL10 gl = gc.getGl();
        gl.glPushMatrix();
        RenderUtils.applyTransform(gc, camera, bounds.getMin(), Math.max(1, bounds.getWidth()));
        vertices.bindPointer(gc);
        GlState.setColor(gl, color);
        gl.glLineWidth(width);
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, vertices.getCount());
        gl.glPopMatrix();
    }
}
