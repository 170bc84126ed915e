/*
 * Binds one bb_2 marker model to a MapMarker held in MarkerManager's layer. a() builds the marker
 * from the model and registers it. a(int) applies change flags, where each bit refreshes one
 * property and requests a redraw, and bit 2 rebuilds the marker. b() removes the marker, c() asks
 * the manager to render it and e() copies the marker's current position back to the model.
 */
package app.mapview;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.m4b.maps.streetview.bb_2;
import com.google.android.m4b.maps.streetview.bc_2;
import com.google.android.maps.model.LatLng;

import geo.E6Point;

import render.MapMarker;

/**
 * MarkerItem encapsulates a marker model and a marker in the map view.
 */
public final class MarkerItem implements bc_2 {

  private MapMarker marker;
  private final bb_2 model;
  private final MarkerManager manager;

  public MarkerItem(bb_2 model, MarkerManager manager) {
    this.model = model;
    this.manager = manager;
  }

  private MapMarker createMarker(String id, LatLng position,
      Bitmap bitmap, float widthScale, float heightScale, float anchorU, float anchorV,
      boolean visible, boolean clickable, boolean draggable, float rotation, float opacity) {
    // Pixel size is the bitmap size times the scale, rounded. For example, a 64 px wide bitmap at
    // scale 1.5 becomes 96 px. The anchor is computed the same way, so fraction 0.5 of 64 px gives
    // 32.
    MapMarker marker = new MapMarker(MapConverters.toInternalPoint(position), bitmap,
        Math.round(bitmap.getWidth() * widthScale), Math.round(bitmap.getHeight() * heightScale));
    marker.setTag(id);
    marker.setVisible(visible);
    marker.setClickable(clickable);
    // The marker keeps the lock state, which MarkerManager reads back as isLocked.
    marker.setDraggable(!draggable);
    marker.setRotation(rotation);

    marker.setAnchor(Math.round(bitmap.getWidth() * anchorU),
        Math.round(bitmap.getHeight() * anchorV));

    marker.setOpacity(opacity);
    marker.setModel(model);

    return marker;
  }

  @Override
  public void a() {
    Bitmap bitmap = model.f();

    // The marker stays null until this runs, so every other method that touches it needs a() to
    // have run first.
    marker = createMarker(model.a(), model.e(), bitmap,
        model.h(), model.j(),
        model.l(), model.n(),
        model.t(), model.y(), model.A(),
        model.C(), model.E());

    manager.addItem(this);
    manager.invalidate();
  }

  @Override
  public void a(int changes) {
    // A move invalidates the layer through flush as well as requesting a render.
    if ((changes & 1) != 0) {
      LatLng newPos = model.d();
      marker.setPosition(MapConverters.toInternalPoint(newPos));
      manager.flush();
      manager.invalidate();
    }

    // Bit 2 replaces the marker. The old one leaves the manager and its id map, and a new one is
    // built with g(), i(), k() and m() where a() uses h(), j(), l() and n(). It keeps the title
    // from o() and is registered again.
    if ((changes & 2) != 0) {
      String title = model.o();
      model.q();
      manager.removeMarker(marker);
      marker = createMarker(model.a(), model.e(), model.f(),
          model.g(), model.i(),
          model.k(), model.m(),
          model.t(), model.y(), model.A(),
          model.C(), model.E());
      marker.setTitle(title);
      manager.addItem(this);
      manager.invalidate();
    }

    if ((changes & 4) != 0) {
      float scaleX = model.h();
      float scaleY = model.j();
      // The size is recomputed from the marker's current bitmap with the same rounding used in
      // createMarker.
      marker.setSize(Math.round(scaleX * marker.getBitmap().getWidth()),
          Math.round(scaleY * marker.getBitmap().getHeight()));
      manager.invalidate();
    }

    if ((changes & 8) != 0) {
      boolean draggable = model.A();
      marker.setDraggable(!draggable);
      manager.invalidate();
    }

    if ((changes & 0x10) != 0) {
      marker.setRotation(model.C());
      manager.invalidate();
    }

    if ((changes & 0x40) != 0) {
      boolean newClickable = model.y();
      // Before clicks are turned off, onItemUpdated can refresh the view if the marker needs a
      // bitmap and is locked.
      if (!newClickable) {
        manager.onItemUpdated(this);
      }
      marker.setClickable(newClickable);
      manager.invalidate();
      manager.flush();
    }

    if ((changes & 0x400) != 0) {
      marker.setOpacity(model.E());
      manager.invalidate();
    }

    if ((changes & 0x200) != 0) {
      float anchorX = model.l();
      float anchorY = model.n();
      // Anchor fractions become pixel offsets of the current bitmap, for example 0.5 * 48 px = 24.
      marker.setAnchor(Math.round(anchorX * marker.getBitmap().getWidth()),
          Math.round(anchorY * marker.getBitmap().getHeight()));
      manager.invalidate();
    }

    if ((changes & 0x80) != 0) {
      String title = model.p();
      marker.setTitle(title);
      manager.invalidate();
    }

    if ((changes & 0x20) != 0) {
      marker.setVisible(model.t());
      manager.invalidate();
    }

    if ((changes & 0x100) != 0) {
      model.r();
      manager.invalidate();
    }
  }

  @Override
  public void b() {
    manager.removeMarker(marker);
    manager.invalidate();
  }

  @Override
  public void c() {
    manager.renderItem(this);
    manager.invalidate();
  }

  @Override
  public void d() {
    manager.onItemUpdated(this);
    manager.invalidate();
  }

  @Override
  public void e() {
    bb_2 model = this.model;
    // The position goes through E6 integers, so the model gets it rounded to 1e-6 degrees. For
    // example, 37.12345678 gives 37123457, which is 37.123457.
    E6Point position = MapConverters.toE6Point(MapConverters.toLatLng(marker.getBounds()));
    LatLng newPos = new LatLng(
        1e-6 * position.getLatE6(), 1e-6 * position.getLngE6());
    model.b(newPos);
  }

  @Override
  public Rect i() {
    return marker.getScreenBounds();
  }

  @Override
  public boolean f() {
    // The lock state is read through the manager under the layout lock.
    return manager.isMarkerLocked(marker);
  }

  public MapMarker getMarker() {
    return marker;
  }

  public bb_2 getModel() {
    return model;
  }
}
