/*
 * Draws one textured ground overlay, rebuilding its anchor, geometry, culling extent, texture and
 * z value from the fk options when a(int) receives change flags. Each flag bit in a(int) guards
 * one section. 0x10 computes the anchor, 0x17 builds the unit quad and extent, 4 drops the texture
 * and 8 reads the z value and re-sorts the host's layers. drawOverlay creates the texture and its
 * coordinates lazily. It then moves the unit quad to the anchor, rotates it and scales it to the
 * bounds' size. onCenterChanged and onDispose release the texture so a later draw rebuilds it.
 */
package app.mapview;

import javax.microedition.khronos.opengles.GL10;

import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.TexCoordBuffer;

import app.render.MoreProjectsClickListener;
import app.render.RenderItem;
import app.render.RenderUtils;

import com.google.android.m4b.maps.streetview.fk;
import com.google.android.m4b.maps.streetview.fl;
import com.google.android.maps.model.LatLngBounds;

import graphics.GlContext;
import graphics.GlTexture;

import indoor.levels.FixedRect;
import indoor.levels.FixedVec;
import indoor.levels.RegionTest;

import camera.CameraState;

/**
 * Renders a ground overlay.
 */
public final class GroundOverlayRenderer implements Layer, fl {
  private RegionTest extent;
  private float opacity;
  private final LayerManager host;
  /**
   * Starts as an empty vector and is replaced whenever the 0x10 section of a(int) runs.
   */
  private FixedVec anchor = new FixedVec();
  private FixedVertexBuffer geometry;
  private TexCoordBuffer vertices;
  private GlTexture texture;
  private final fk options;

  public GroundOverlayRenderer(LayerManager host, fk options) {
    this.host = host;
    this.options = options;
    // ~0 sets every bit, so all sections of a(int) run once. The anchor, quad, extent and z value
    // then exist before the first draw. The anchor section runs before the extent section, which
    // reads it.
    a(~0);
  }

  /**
   * Safe to call repeatedly. The next drawOverlay makes a new texture once this has left it null.
   */
  private void releaseTexture() {
    if (texture != null) {
      texture.release();
      texture = null;
    }
  }

  @Override
  public void a() {
    synchronized (host) {
      // The layer is removed under the host's monitor, and the redraw is requested after that
      // monitor is released.
      host.removeLayer(this);
    }
    host.requestRedraw();
  }

  @Override
  public synchronized void a(int field) {
    // The anchor is interpolated between the two corners of g() by the anchor fractions u = k()
    // and v = l(). For example, corners at x 0 and 400 with u = 0.25 give anchorX = 0 * 0.75 + 400
    // * 0.25 = 100.
    if ((field & 0x10) != 0) {
      LatLngBounds bounds = options.g();
      FixedVec southEast;
      if (bounds.b.longitude >= bounds.a.longitude) {
        southEast = MapConverters.toInternalPoint(bounds.b);
      } else {
        // Bounds cross the anti-meridian.
        southEast = MapConverters.toInternalPoint(bounds.b).plus(new FixedVec(1 << 30, 0));
      }
      FixedVec northWest = MapConverters.toInternalPoint(bounds.a);
      double u = options.k();
      double v = options.l();
      int anchorX = (int) (northWest.getX() * (1.0 - u) + southEast.getX() * u);
      int anchorY = (int) (southEast.getY() * (1.0 - v) + northWest.getY() * v);
      anchor = new FixedVec(anchorX, anchorY);
    }

    // 0x17 includes 0x10 and 4, so an anchor or image change also rebuilds the quad and extent.
    // The quad is shifted by the anchor fractions so its origin is the anchor. For example, k =
    // 0.5 and l = 0.5 give x from -0.5 to 0.5 and y from 0.5 to -0.5, in triangle-strip order.
    if ((field & 0x17) != 0) {
      geometry = new FixedVertexBuffer(4);
      geometry.addVertex(-options.k(), options.l(), 0.0f);
      geometry.addVertex(-options.k(), options.l() - 1.0f, 0.0f);
      geometry.addVertex(1.0f - options.k(), options.l(), 0.0f);
      geometry.addVertex(1.0f - options.k(), options.l() - 1.0f, 0.0f);

      RegionTest bounds = MapConverters.toBounds(options.g());
      // When the bearing e() is nonzero, the extent becomes a square around the anchor with a
      // half-side equal to the bounds' diagonal. For example, width 3 and height 4 give hypot 5,
      // so the square spans anchor-5 to anchor+5. With the anchor inside the image, this holds the
      // image at any rotation.
      if (options.e() == 0.0f) {
        extent = bounds;
      } else {
        double sideLength = Math.hypot(bounds.getWidth(), bounds.getHeight());
        FixedVec diagonal = new FixedVec((int) sideLength, (int) sideLength);
        FixedVec min = anchor.minus(diagonal);
        FixedVec max = anchor.plus(diagonal);
        extent = RegionTest.fromRect(new FixedRect(min, max));
      }
    }

    // Dropping the texture and its coordinates makes drawOverlay load both again from the options.
    if ((field & 4) != 0) {
      releaseTexture();
      vertices = null;
    }

    if ((field & 8) != 0) {
      // The z value changes under the host's monitor, together with sortLayers, which orders
      // layers by getZIndex.
      synchronized (host) {
        opacity = options.p();
        host.sortLayers();
      }
    }

    // A redraw is requested for every call, even when no flag bit matched.
    host.requestRedraw();
  }

  @Override
  public void onTimeUpdate(long elapsed) {
  }

  @Override
  public void drawAll(CameraState camera, GlContext context) {
  }

  @Override
  public synchronized void onCenterChanged(GlContext context) {
    releaseTexture();
  }

  @Override
  public void onConfigChanged(GlContext context, MoreProjectsClickListener drawInfo) {
  }

  @Override
  public synchronized void drawOverlay(GlContext context, CameraState cameraState, RenderItem item) {
    // This method holds this object's monitor and then the options' monitor, in that order.
    synchronized (options) {
      // Draws nothing when not visible. It also skips when no part of the extent is in the
      // viewport and the extent does not wrap, that is, min x is at most max x.
      if (!options.r() ||
          (!cameraState.getViewRegion().intersects(extent) &&
          extent.getMin().getX() <= extent.getMax().getX())) {
        // Overlay is hidden or off-screen.
        return;
      }

      GL10 gl = context.getGl();

      geometry.bindPointer(context);
      context.enableTextureCoords();

      // The texture is made here because it needs the GlContext that only drawing supplies. It
      // repeats in both directions and is uploaded from options.s().c().
      if (texture == null) {
        texture = new GlTexture(context);
        texture.setRepeatS(true);
        texture.setRepeatT(true);
        texture.upload(options.s().c());
      }

      // Built from the texture's width and height whenever the image changes.
      if (vertices == null) {
        // Holds four (s, t) pairs, eight values, one pair per quad corner in the same strip order
        // as the geometry.
        vertices = new TexCoordBuffer(8);
        float width = texture.getWidth();
        float height = texture.getHeight();
        vertices.addFloatCoord(0, 0);
        vertices.addFloatCoord(0, height);
        vertices.addFloatCoord(width, 0);
        vertices.addFloatCoord(width, height);
      }

      // The source factor is GL_ONE, which treats the texels as premultiplied. Setting all four
      // color channels to 1 - n() then scales the whole texel, so n() = 0.25 draws the overlay at
      // 0.75 strength.
      gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
      gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

      float alpha = options.n();
      gl.glColor4f(1.0f - alpha, 1.0f - alpha, 1.0f - alpha, 1.0f - alpha);

      // The push and pop keep this transform local. The quad is moved to the anchor, rotated by
      // e() degrees about the negative z axis and scaled from unit size to the bounds' width and
      // height.
      gl.glPushMatrix();
      RenderUtils.applyTransform(context, cameraState, anchor, 1.0f);
      gl.glRotatef(options.e(), 0, 0, -1);
      RegionTest bounds = MapConverters.toBounds(options.g());
      gl.glScalef(bounds.getWidth(), bounds.getHeight(), 1);

      vertices.bindPointer(context);
      texture.bind(gl);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

      gl.glPopMatrix();
    }
  }

  @Override
  public void onActiveChanged(boolean isVisible) {
  }

  @Override
  public boolean onTap(FixedVec p, CameraState cameraState) {
    return false;
  }

  @Override
  public void detach() {
  }

  @Override
  public String getName() {
    return options.a();
  }

  @Override
  public float getZIndex() {
    // Returns the value read from options.p() in a(int), which the host uses when sorting layers.
    return opacity;
  }

  @Override
  public void onLevelChanged(int reason) {
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public synchronized void onDispose() {
    releaseTexture();
  }
}
