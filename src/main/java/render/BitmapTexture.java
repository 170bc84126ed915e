package render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import animation.Easing;
import anim.Fade;

import app.gl.buffer.TexCoordBuffer;

import camera.CameraState;

import graphics.GlContext;
import graphics.GlTexture;

import indoor.levels.PrimitiveIterator;
import indoor.levels.VertexRun;

import app.render.RenderItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Manages a bitmap texture. Bitmaps are first loaded by providing the encoded
 * bytes, which can then be drawn after setting up the OpenGL state
 * (calling BitmapTexture.setupGlState()).
 */
public final class BitmapTexture extends BatchBase
{
  /**
   * Keyed by texture scale, so textures with an equal scale share one coordinate buffer. Keys are
   * boxed floats compared by value.
   */
  private static final Map sizeCache = Collections.synchronizedMap(new TreeMap());
  /** The texture object. Set to null when released. */
  private volatile GlTexture texture;
  private final byte[] data;
  private TexCoordBuffer vertexBuffer;
  /** A timer object that governs the fading in of imagery. */
  private Fade fadeAnimation;
  private boolean needsUpload;

  private long uploadTime;

  /**
   * Creates a new BitmapTexture.
   *
   * @param b  the bitmap bytes.
   */
  private BitmapTexture(byte[] b, Set tt)
  {
    super(tt);
    data = b;
    needsUpload = true;
    uploadTime = 0;
  }

  public static BitmapTexture fromBytes(byte[] bytes)
  {
    return new BitmapTexture(bytes, new HashSet());
  }

  public static BitmapTexture fromIndexedStrings(String[] pixels, PrimitiveIterator it)
  {
    Set sts = new HashSet();
    VertexRun run = (VertexRun)it.next();
    int[] sizes = run.getIndices();
    // Only the first run is read, and indices outside pixels are skipped.
    for (int i : sizes)
      if (i >= 0 && i < pixels.length)
        sts.add(pixels[i]);
    return new BitmapTexture(run.getBytes(), sts);
  }

  /**
   * Sets up the OpenGL state used to draw these textures.
   *
   * @param renderContext the rendering context.
   */
  public static void setupGlState(GlContext renderContext)
  {
    GL10 gl = renderContext.getGl();
    // GL_ONE as the source factor expects premultiplied alpha. That is why glColor4x scales all
    // four channels by the same fade.
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    renderContext.enableTextureCoords();
    renderContext.quadPositionsA.bindPointer(renderContext);
  }

  private Bitmap decodeBitmap(GlContext renderContext)
  {
    // get the bitmap
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inPurgeable = true;
    opts.inInputShareable = true;
    // RGB_565 uses two bytes per pixel and has no alpha channel.
    opts.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap bitmap = null;
    try
    {
      // An out-of-memory error leaves bitmap null. draw then shows nothing and tries again on a
      // later frame.
      bitmap = renderContext.getConfig().decode(data, opts);
    }
    catch (OutOfMemoryError oom)
    {
    }
    return bitmap;
  }

  /**
   * Returns the memory size of the uploaded texture, or 0 if there is none.
   */
  @Override
  public final int getVertexBytes()
  {
    int bytes = 0;
    GlTexture t = texture;
    if (t != null)
    {
      bytes += t.getMemorySize();
    }
    return bytes;
  }

  /**
   * Draws this texture, uploading it first if needed.
   *
   * @param renderContext draw context
   * @param cs the camera
   * @param arg the render item.
   */
  @Override
  public final void draw(GlContext renderContext, CameraState cs, RenderItem arg)
  {
    // Read once into a local, so a concurrent setup that nulls texture cannot change it mid-draw.
    GlTexture tex = texture;
    if (tex == null)
    {
      Bitmap bitmap = null;
      if (!needsUpload)
      {
        // The texture was released after an earlier upload: reload it.
        renderContext.pauseFrame();
        bitmap = decodeBitmap(renderContext);
      }
      else if (renderContext.reserveSlot(20000))
      {
        bitmap = decodeBitmap(renderContext);
        fadeAnimation = new Fade(uploadTime, 250L, Easing.LINEAR);
      }
      if (bitmap != null)
      {
        tex = new GlTexture(renderContext);
        tex.setFiltered(true);
        tex.upload(bitmap);
        texture = tex;
        float size = tex.getWidth();
        TexCoordBuffer cve;
        if (sizeCache.containsKey(size))
        {
          cve = (TexCoordBuffer)sizeCache.get(size);
        }
        else
        {
          cve = new TexCoordBuffer(8);
          // Texture coordinates in 16.16 fixed point: scale 1.0 gives 65536 and 0.5 gives 32768.
          // The order suits the four-vertex triangle strip drawn below.
          int fs = (int)(65536f * size);
          cve.addFixedCoord(0, 0);
          cve.addFixedCoord(0, fs);
          cve.addFixedCoord(fs, 0);
          cve.addFixedCoord(fs, fs);
          sizeCache.put(size, cve);
        }
        vertexBuffer = cve;
        // safe to recycle
        bitmap.recycle();
      }
    }
    // tex stays null while no bitmap could be decoded yet.
    if (tex != null)
    {
      final GL10 gl = renderContext.getGl();
      vertexBuffer.bindPointer(renderContext);
      tex.bind(gl);
      int fade = 65536;
      if (fadeAnimation != null)
      {
        fade = fadeAnimation.advance(renderContext);
        // A finished fade clears needsUpload.
        if (fade == 65536)
        {
          fadeAnimation = null;
          needsUpload = false;
        }
      }
      gl.glColor4x(fade, fade, fade, fade);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }
  }

  /**
   * Returns an estimate of the memory held by the encoded image data.
   */
  @Override
  public final int getIndexBytes()
  {
    // A 1000-byte image counts as 1000 + 16 + 96 = 1112.
    if (data != null)
       return data.length + 16 + 24 * 4;
    return 24 * 4;
  }

  /**
   * Releases the texture so that it is uploaded again on the next draw.
   *
   * @param render
   */
  @Override
  public final void setup(GlContext render)
  {
    if (texture != null)
    {
      texture.release();
      texture = null;
      // The flag is set again, so the next draw reserves a slot and fades in.
      needsUpload = true;
    }
  }

  /**
   * Releases the texture and clears the set of names.
   *
   * @param context  render state.
   */
  @Override
  public final void teardown(GlContext context)
  {
    setup(context);
    getTextureNames().clear();
  }

  public final boolean needsUpload()
  {
    return needsUpload;
  }

  /**
   * Clearing the flag makes the next upload skip the slot reservation and the fade.
   */
  public final void markUploaded()
  {
    needsUpload = false;
  }
}
