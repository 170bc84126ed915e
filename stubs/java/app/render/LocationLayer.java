// Stand-in for the maps engine's my-location layer: draws the last fix as a dot of the configured radius (pixels)
// inside its accuracy circle.
package app.render;

import camera.CameraState;
import graphics.GlContext;
import graphics.GlState;
import indoor.levels.FixedVec;
import indoor.levels.LocationFix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class LocationLayer extends BaseOverlay {
    private static final int SIDES = 24;
    private final FloatBuffer disc = ByteBuffer.allocateDirect((SIDES + 2) * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private float radius;
    private int dotColor;
    private int circleColor;
    private volatile LocationFix fix;

    public void configure(float radius, int dotColor, int circleColor) {
        this.radius = radius;
        this.dotColor = dotColor;
        this.circleColor = circleColor;
    }

    public void setLocation(LocationFix fix) {
        this.fix = fix;
    }

    @Override
    public OverlayType getType() {
        return OverlayType.LAYER_MARKERS;
    }

    @Override
    public void draw(GlContext gc, CameraState camera, RenderItem item) {
        LocationFix f = fix;
        if (f == null || f.getPosition() == null) {
            return;
        }
        FixedVec p = f.getPosition();
        float[] center = new float[2];
        camera.project(p, center);
        float accuracy = (float) (f.getAccuracy() * p.getScaleFactor() / camera.getPixelScale());
        GL10 gl = gc.getGl();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glOrthof(0, camera.getWidth(), camera.getHeight(), 0, -1, 1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gc.enableBlend();
        gc.enableVertexArray();
        drawDisc(gl, center, accuracy, circleColor);
        drawDisc(gl, center, radius, dotColor);
        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    private void drawDisc(GL10 gl, float[] center, float r, int color) {
        disc.position(0);
        disc.put(center[0]).put(center[1]);
        for (int i = 0; i <= SIDES; i++) {
            double a = 2 * Math.PI * i / SIDES;
            disc.put(center[0] + (float) (r * Math.cos(a))).put(center[1] + (float) (r * Math.sin(a)));
        }
        disc.position(0);
        GlState.setColor(gl, color);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, disc);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, SIDES + 2);
    }
}
