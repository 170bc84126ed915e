/*
 * Draws the ELEVATED_COLOR node type through the parent overlay, but suppresses it on each draw
 * call based on the shared TextureCache. Drawing is skipped when any panorama reports a negative
 * f(), or when none does, routes exist and the zoom exceeds 18. A skipped call only sets deferred.
 * With no TextureCache instance it always draws.
 */
package app.render;

import camera.CameraState;

import java.util.Set;

/**
 * A layer that renders elevated colors. It is not drawn while an underground level is
 * shown, nor above zoom 18 while routes are present.
 */
public final class ElevatedOverlay extends ProjectTitleClickListener {

  static {
    indoor.levels.FixedRect
        .fromCorners(tile.TileFactory.toTile(new coords.Point(38000000, 136000000)),
            tile.TileFactory.toTile(new coords.Point(33000000, 143000000)));
  }

  ElevatedOverlay(indoor.levels.StyleInfo styleInfo, engine.RenderContext context,
      sources.IndoorSource source, int minZoomLevel, int maxZoomLevel, OverlayType renderType) {
    super(styleInfo, context, source, minZoomLevel, maxZoomLevel, 0, renderType, 256, false, false,
        false, false, false, false);
  }

  @Override
  protected NodeType getNodeType() {
    return NodeType.ELEVATED_COLOR;
  }

  @Override
  public void draw(graphics.GlContext glContext, CameraState cameraState, RenderItem item) {
    app.buildings.TextureCache textureCache = app.buildings.TextureCache.getInstance();
    boolean showAtTileZoom = true;
    float zoom = cameraState.getZoom();
    cameraState.normalize();

    boolean indoorMode = false;
    // The scan stops at the first panorama with a negative f(); that case hides the layer at every
    // zoom, while routes alone hide it only above zoom 18.
    if (textureCache != null) {
      for (com.google.android.m4b.maps.streetview.d_2 panorama
          : (Set<com.google.android.m4b.maps.streetview.d_2>) textureCache.getPanoramas()) {
        if (panorama.f() < 0) {
          indoorMode = true;
          break;
        }
      }

      if (!indoorMode) {
        if (!textureCache.getRoutes().isEmpty()) {
          if (zoom > 18) {
            showAtTileZoom = false;
          }
        }
      } else {
        showAtTileZoom = false;
      }
    }

    if (showAtTileZoom) {
      super.draw(glContext, cameraState, item);
    } else {
      deferred = true;
    }
  }
}
