/*
 * Keeps a map polygon layer in step with its options object. The constructor runs the change
 * handler with every bit set, so the outline, the holes and the GeometryOverlay exist before the
 * host draws. Later change masks either rebuild the whole overlay or push one style value into the
 * existing one. Both run under this object's lock, which the synchronized draw and readiness
 * methods also take. The z-index value is written under the host's lock instead, and each change
 * ends with a redraw request.
 */
package app.mapview;

import app.render.GeometryOverlay;
import app.render.MoreProjectsClickListener;
import app.render.RenderItem;

import camera.CameraState;

import com.google.android.m4b.maps.streetview.bm_2;
import com.google.android.m4b.maps.streetview.bn_2;
import com.google.android.maps.model.LatLng;

import graphics.GlContext;

import indoor.levels.FixedVec;
import indoor.levels.Geometry;
import indoor.levels.GeometryBuilder;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOverlay implements Layer, bn_2 {
  private final LayerManager host;
  private final bm_2 options;
  private GeometryOverlay polygon;
  private Geometry outline;
  private List holes;
  private float opacity;
  private GlContext viewport;
  private MoreProjectsClickListener projection;

  public PolygonOverlay(LayerManager host, bm_2 options) {
    this.host = host;
    this.options = options;
    // Passing -1 sets every bit of the mask, so every branch in a(int) runs once and polygon is
    // set before any draw method can use it.
    this.a(-1);
  }

  /**
   * Converts each LatLng to the internal point type in list order and builds one ring from them;
   * the last vertex decides whether the ring is reversed.
   */
  private static Geometry buildGeometry(List list) {
    GeometryBuilder builder = new GeometryBuilder();
    for (LatLng lng : (List<LatLng>) list) {
      builder.add(MapConverters.toInternalPoint(lng));
    }

    Geometry geometry = builder.build();
    // Keep a consistent winding order for every ring.
    if (!geometry.vertexAt(geometry.lastIndex()).isClockwise()) {
      geometry = geometry.reverse();
    }

    return geometry;
  }

  @Override
  public final void a() {
    // Removal takes the host's lock, the same lock the z-index update in a(int) takes around the
    // host's re-sort.
    synchronized (this.host) {
      this.host.removeLayer(this);
    }

    // The redraw follows the removal so the next frame is drawn without this layer.
    this.host.requestRedraw();
  }

  @Override
  public final void a(int i) {
    // Written under the lock that the render methods hold.
    synchronized (this) {
      // Bits 0-1: outline or holes changed, so the whole overlay is rebuilt.
      if ((i & 3) != 0) {
        // The outline and every hole are rebuilt, and a fresh GeometryOverlay replaces the old
        // one, so the width and both colors are also taken again from the options here.
        this.outline = buildGeometry(this.options.b());
        this.holes = new ArrayList();

        for (List list : (List<List>) this.options.d()) {
          this.holes.add(buildGeometry(list));
        }

        this.polygon = new GeometryOverlay(this.outline, this.holes, (int) this.options.e(),
                MapConverters.premultiplyAlpha(this.options.f()),
                MapConverters.premultiplyAlpha(this.options.g()));
        // A new overlay starts without a callback, so the context and projection last passed to
        // onConfigChanged are handed on; before that call, the overlay waits for onConfigChanged
        // to set them.
        if (this.viewport != null && this.projection != null) {
          this.polygon.setCallback(this.viewport, this.projection);
        }
      }

      // These bits update one property on the existing overlay without a rebuild; a mask of 12 (8
      // + 4) runs the tile height and tile width setters but not the color setter.
      if ((i & 16) != 0) {
        this.polygon.setColor(MapConverters.premultiplyAlpha(this.options.g()));
      }

      if ((i & 8) != 0) {
        this.polygon.setTileHeight(MapConverters.premultiplyAlpha(this.options.f()));
      }

      if ((i & 4) != 0) {
        this.polygon.setTileWidth((int) this.options.e());
      }
    }

    // The z-index is stored and the host re-sorted under the host's lock after this object's lock
    // is released, so this method never holds both at once.
    if ((i & 64) != 0) {
      synchronized (this.host) {
        this.opacity = this.options.i();
        this.host.sortLayers();
      }
    }

    // Every call requests a redraw, even when the mask matches no bit.
    this.host.requestRedraw();
  }

  @Override
  public final synchronized void drawAll(CameraState camera, GlContext context) {
    // When options.h() returns false, neither tile preparation nor drawing touches the overlay.
    if (this.options != null && this.options.h()) {
      this.polygon.prepareTile(camera, context);
    }

  }

  @Override
  public final synchronized void onConfigChanged(GlContext context, MoreProjectsClickListener projection) {
    this.viewport = context;
    this.projection = projection;
    this.polygon.setCallback(context, projection);
  }

  @Override
  public final synchronized void drawOverlay(GlContext context, CameraState camera, RenderItem item) {
    if (this.options != null && this.options.h()) {
      this.polygon.draw(context, camera, item);
    }
  }

  @Override
  public final synchronized boolean isReady() {
    // A layer whose h() check is false reports ready without asking the overlay.
    return this.options == null || !this.options.h() || this.polygon.isReady();
  }

  @Override
  public final String getName() {
    return this.options.a();
  }

  @Override
  public final float getZIndex() {
    // Returns the value read from options.i(), set by the constructor's full update and by any
    // later mask with bit 64.
    return this.opacity;
  }

  @Override
  public final void detach() {
  }

  @Override
  public final void onDispose() {
  }

  @Override
  public final void onCenterChanged(GlContext context) {
  }

  @Override
  public final void onLevelChanged(int size) {
  }

  @Override
  public final void onActiveChanged(boolean visible) {
  }

  @Override
  public final void onTimeUpdate(long frameTime) {
  }

  @Override
  public final boolean onTap(FixedVec vec, CameraState camera) {
    // Returning false leaves every tap unconsumed by this layer.
    return false;
  }
}
