// Stand-in for the maps engine's screen dimmer: while active, draws one translucent color over the whole view.
package app.render;

import camera.CameraState;
import graphics.GlContext;
import graphics.GlState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class Dimmer extends BaseOverlay {
    private static final FloatBuffer SCREEN = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
    private final OverlayType type;
    private volatile int color;
    private volatile boolean active;

    public Dimmer(OverlayType type) {
        this.type = type;
    }

    @Override
    public OverlayType getType() {
        return type;
    }

    /** The ARGB color drawn over the view. */
    public void setAlpha(int color) {
        this.color = color;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Active with a color that shows. */
    public boolean isDimmed() {
        return active && (color >>> 24) != 0;
    }

    @Override
    public void draw(GlContext gc, CameraState camera, RenderItem item) {
        GL10 gl = gc.getGl();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gc.enableBlend();
        gc.enableVertexArray();
        GlState.setColor(gl, color);
        SCREEN.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, SCREEN);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }
}
