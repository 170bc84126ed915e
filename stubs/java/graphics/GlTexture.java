// Stand-in for the maps engine's GL texture: uploads a bitmap into a power-of-two texture; a released name is
// handed to its GlContext, which deletes it on the GL thread.
package graphics;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlTexture {
    private final GlContext context;
    private final int[] name = new int[1];
    private boolean filtered;
    private boolean repeatS;
    private boolean repeatT;
    private int width;
    private int height;
    private int texWidth;
    private int texHeight;

    public GlTexture(GlContext context) {
        this.context = context;
    }

    public final void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public final void setRepeatS(boolean repeat) {
        this.repeatS = repeat;
    }

    public final void setRepeatT(boolean repeat) {
        this.repeatT = repeat;
    }

    /** Uploads {@code bitmap} at the top left of a power-of-two texture. */
    public final void upload(Bitmap bitmap) {
        GL10 gl = context.getGl();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        texWidth = pow2(width);
        texHeight = pow2(height);
        if (name[0] == 0) {
            gl.glGenTextures(1, name, 0);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
        int filter = filtered ? GL10.GL_LINEAR : GL10.GL_NEAREST;
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, repeatS ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, repeatT ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, texWidth, texHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        argb.copyPixelsToBuffer(pixels);
        pixels.position(0);
        gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
    }

    private static int pow2(int value) {
        int n = 1;
        while (n < value) {
            n <<= 1;
        }
        return n;
    }

    public final void bind(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
    }

    /** Share of the texture's width the bitmap covers. */
    public final float getWidth() {
        return texWidth == 0 ? 0 : (float) width / texWidth;
    }

    /** Share of the texture's height the bitmap covers. */
    public final float getHeight() {
        return texHeight == 0 ? 0 : (float) height / texHeight;
    }

    public final int getMemorySize() {
        return texWidth * texHeight * 4;
    }

    public void release() {
        if (name[0] != 0) {
            context.addTexture(name[0]);
            name[0] = 0;
        }
    }
}
