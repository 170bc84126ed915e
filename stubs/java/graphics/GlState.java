// Stand-in for the maps engine's GL state helpers (colors and draw-mode flags).
package graphics;

import javax.microedition.khronos.opengles.GL10;

public final class GlState {
    private GlState() {
    }

    /** Sets the current color from an ARGB int. */
    public static void setColor(GL10 gl, int argb) {
        gl.glColor4x(x(argb >>> 16), x(argb >>> 8), x(argb), x(argb >>> 24));
    }

    private static int x(int channel) {
        return (channel & 0xFF) * 65536 / 255;
    }

    /** Bit 1 turns blending on, otherwise it is off. */
    public static void applyFlags(GL10 gl, int flags) {
        if ((flags & 1) != 0) {
            gl.glEnable(GL10.GL_BLEND);
        } else {
            gl.glDisable(GL10.GL_BLEND);
        }
    }

    /** Perceived brightness of an RGB color, 0 to 255. */
    public static float brightness(int rgb) {
        return 0.299F * (rgb >> 16 & 0xFF) + 0.587F * (rgb >> 8 & 0xFF) + 0.114F * (rgb & 0xFF);
    }
}
