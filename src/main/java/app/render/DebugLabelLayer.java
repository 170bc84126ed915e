/*
 * Draws a list of debug labels supplied through setLabels, only for items with level 0 or below
 * and a type other than NONE, using premultiplied-alpha blending with modulated textures; a null
 * or empty list draws nothing.
 */
package app.render;

import static javax.microedition.khronos.opengles.GL10.GL_MODULATE;
import static javax.microedition.khronos.opengles.GL10.GL_ONE;
import static javax.microedition.khronos.opengles.GL10.GL_ONE_MINUS_SRC_ALPHA;
import static javax.microedition.khronos.opengles.GL10.GL_TEXTURE_ENV;
import static javax.microedition.khronos.opengles.GL10.GL_TEXTURE_ENV_MODE;

import camera.CameraState;

import graphics.GlContext;

import java.util.List;

/**
 * Renders debug labels.
 */
public final class DebugLabelLayer extends RenderElement {

  private List labels;

  @Override
  public void draw(graphics.GlContext glContext, CameraState cameraState, RenderItem item) {
    if ((item.getLevel() > 0)
        || (item.getType() == RenderOptions.NONE)) {
      return;
    }

    if (labels == null || labels.isEmpty()) {
      return;
    }

    glContext.enableTextureCoords();

    // GL_ONE with GL_ONE_MINUS_SRC_ALPHA expects colors already multiplied by alpha, and
    // GL_MODULATE multiplies texels by the current color.
    glContext.getGl().glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
    glContext.getGl().glTexEnvx(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);

    synchronized (this) {
      for (renderable.DebugLabel label : (List<renderable.DebugLabel>) labels) {
        // Each label is drawn between pushMarker and restoreState, so state it changes does not
        // carry into the next label.
        glContext.pushMarker();
        label.draw(glContext, cameraState, item);
        glContext.restoreState();
      }
    }
  }

  @Override
  public OverlayType getType() {
    return OverlayType.DEBUG_LABELS;
  }

  @Override
  public boolean prepareTile(CameraState cameraState, GlContext glContext) {
    return true;
  }

  public void setLabels(List labels) {
    this.labels = labels;
  }
}
