// Stand-in for the maps engine's model-view helpers. The model view holds world units relative to the camera
// target; a transform moves the origin to a world point and scales by world units per drawing unit.
package app.render;

import camera.CameraState;
import graphics.GlContext;
import indoor.levels.FixedVec;

import javax.microedition.khronos.opengles.GL10;

public final class RenderUtils {
    private RenderUtils() {
    }

    public static void applyTransform(GlContext gc, CameraState camera, FixedVec at, float scale) {
        float[] t = new float[4];
        applyTransform(gc, camera, at, 1, t);
        t[3] = scale;
        applyTransform(gc.getGl(), t);
    }

    /** Computes into {@code out} the translation (0..2) and scale (3) that the GL10 overload applies. */
    public static void applyTransform(GlContext gc, CameraState camera, FixedVec at, int scale, float[] out) {
        FixedVec c = camera.getCenter();
        out[0] = at.x - c.x;
        out[1] = at.y - c.y;
        out[2] = at.z - c.z;
        out[3] = scale;
    }

    /** Applies a transform computed into {@code t} by the overload above. */
    public static void applyTransform(GL10 gl, float[] t) {
        gl.glTranslatef(t[0], t[1], t[2]);
        gl.glScalef(t[3], t[3], t[3]);
    }

    /** Turns the x-z plane to face the viewer. */
    public static void applyCamera(GL10 gl, CameraState camera) {
        gl.glRotatef(camera.getBearing(), 0F, 0F, -1F);
        gl.glRotatef(camera.getTilt() - 90F, 1F, 0F, 0F);
    }
}
