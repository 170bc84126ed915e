/*
 * Draws a halo around a point: a filled disc in the fill colour, then an outline in the line
 * colour. The halo radius comes from half the size times the vector's scale factor. The bounding
 * rectangle built with the radius lets draw skip halos outside the view. Every instance shares
 * four static vertex and index buffers, set up once by the static initializer.
 */
package app.render;

import model.Animator;
import app.buildings.IdLookup;
import app.buildings.TextureCache;
import app.gl.buffer.FixedVertexBuffer;
import app.gl.buffer.IndexBuffer;
import camera.CameraState;
import graphics.GlContext;
import graphics.GlState;
import graphics.StateRegistry;
import indoor.levels.FixedRect;
import indoor.levels.FixedVec;

import javax.microedition.khronos.opengles.GL10;

public final class HaloRenderable extends BaseOverlay {

  public HaloRenderable() {
    // The font is still null here, so the radius becomes 0 and textLayout stays null until
    // setFontAndSize gives a font.
    recalcRadius();
    lineStyle = 0;
    fillStyle = 0;
    lineWidth = 1.0F;
    animator = null;
  }

  private void recalcRadius() {
    // Integer halving, so a size of 1 gives k = 0 and no halo. For example, size 20 and scale
    // factor 2 give k = 10 and a radius of 20.
    int k = fontSize / 2;
    FixedVec vec = this.font;
    this.haloRadius = vec == null || k == 0 ? 0.0F
        : (float) k * (float) vec.getScaleFactor();
    if (this.font != null) {
      // The radius is truncated to an int, so one unit is added to keep the disc's edge inside the
      // culling rectangle.
      textLayout = FixedRect.around(this.font, ((int) haloRadius) + 1);
    }
  }

  /**
   * Sets {@code font} and {@code fontSize}, recomputing the halo radius when
   * either changes.
   */
  public final void setFontAndSize(FixedVec font, int charCode) {
    // The font is compared by reference, and the radius is recomputed only when something changed.
    if (font != this.font || fontSize != charCode) {
      this.font = font;
      fontSize = charCode;
      recalcRadius();
    }
  }

  @Override
  public final void onAttach(GlContext glcontext) {
  }

  @Override
  public final void draw(GlContext glcontext, CameraState camerastate,
      RenderItem renderitem) {

    // Nothing is drawn above level 0, without a font, or with a zero radius. The last case also
    // covers the null textLayout.
    if (renderitem.getLevel() <= 0 && font != null
        && haloRadius != 0.0F) {
      if (camerastate.getViewRegion().intersects(textLayout)) {
        GL10 gl10 = glcontext.getGl();

        // The matrix is pushed before the transform and scale and popped at the end, so the
        // caller's matrix is left unchanged.
        gl10.glPushMatrix();
        if (animator != null) {
          IdLookup idlookup = TextureCache.getInstance().get(animator,
              false, false);
          if (idlookup != null) {
            // The resolved value is truncated to an int and written into the vector's Z, which
            // changes the shared font object.
            int k = (int) idlookup.resolve(camerastate, this.font);
            this.font.setZ(k);
          }
        }

        float f = camerastate.getScale();
        RenderUtils.applyTransform(glcontext, camerastate, font, f);

        // The radius is divided by the camera scale: a radius of 20 at scale 2 gives a GL scale of
        // 10.
        float f1 = haloRadius / f;
        GL10 scaledGl = glcontext.getGl();
        scaledGl.glScalef(f1, f1, f1);
        // Alpha blending lets translucent fill and line colours blend with what is already drawn.
        scaledGl
            .glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        /** draw the inner stroke */
        innerStroke.bindPointer(glcontext);
        GlState.setColor(scaledGl, fillStyle);
        innerFill.drawIndexed(glcontext, 6);

        /** draw the outer stroke */
        outerStroke.bindPointer(glcontext);
        GlState.setColor(scaledGl, lineStyle);
        // The width must be set before the outline is drawn. thicken raises it from 1 to 2.
        scaledGl.glLineWidth(lineWidth);
        outerFill.drawIndexed(glcontext, 2);

        // restore
        gl10.glPopMatrix();
      }
    }
  }

  @Override
  public final boolean prepareTile(CameraState camerastate,
      GlContext glcontext) {
    return true;
  }

  @Override
  public final OverlayType getType() {
    return OverlayType.UNUSED;
  }

  public final void setFillStyle(int i) {
    fillStyle = i;
  }

  public final void setLineStyle(int i) {
    lineStyle = i;
  }

  @Override
  public final void setup(GlContext glcontext) {
  }

  public final void thicken() {
    lineWidth = 2.0F;
  }

  /**
   * These buffers are static, so every halo draws from the same geometry.
   */
  private static FixedVertexBuffer outerStroke = new FixedVertexBuffer(100);
  private static IndexBuffer outerFill = new IndexBuffer(100);
  private static FixedVertexBuffer innerStroke = new FixedVertexBuffer(101);
  private static IndexBuffer innerFill = new IndexBuffer(102);

  static {
    StateRegistry.initOutline(outerStroke, outerFill);
    StateRegistry.initDisc(innerStroke, innerFill);
  }

  private FixedVec font = null;
  private int fontSize = 0;

  private int fillStyle;
  private int lineStyle;
  private float haloRadius;

  /** Line width used for the outer stroke. */
  private float lineWidth;
  private FixedRect textLayout;

  private Animator animator;
}
