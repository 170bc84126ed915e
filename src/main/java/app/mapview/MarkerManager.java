/*
 * Connects one marker layer of a TileMapView to bb_2 marker models, keyed by id string in a map
 * from WeakRegistry. Layer callbacks for move, press, release, placement and removal first check
 * the renderer's thread. They then look up the model through the MapMarker's tag and forward the
 * event to the model's G() listener. MarkerItems made by a(bb_2) call back into addItem,
 * removeMarker, renderItem and onItemUpdated, then flush the layer or request a render. The layout
 * object serves as the monitor for marker lock state.
 */
package app.mapview;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.ViewTreeObserver;

import app.render.BaseOverlay;
import app.render.BitmapHolder;
import app.render.Layout;
import app.render.MarkerLayer;
import app.render.MarkerListener;
import app.render.OverlayType;
import app.render.Placeable;
import app.render.PlaceableCallback;
import app.render.VarintReader;

import collect.WeakRegistry;

import com.google.android.m4b.maps.streetview.bb_2;
import com.google.android.m4b.maps.streetview.bc_2;
import com.google.android.m4b.maps.streetview.be_2;
import com.google.android.m4b.maps.streetview.ThreadAsserter;

import render.MapMarker;

import java.util.List;
import java.util.Map;

/**
 * Manages placement of markers handled by a {@link TileMapView}.
 */
public final class MarkerManager implements PlaceableCallback, VarintReader, MarkerListener,
    be_2 {
  private final Map markersById = WeakRegistry.newMap();
  private final MarkerLayer layer;
  final TileMapView mapView;
  private final Layout lock;

  private final ThreadAsserter renderer;

  private final MapViewport listener;

  /**
   * Creates a MarkerManager that uses the marker layer and layout of the given map view.
   */
  public static MarkerManager create(TileMapView mapView, MapViewport listener,
      ThreadAsserter renderer) {
    // The layer and layout come from the map view before construction, and the constructor then
    // registers this manager with both.
    MarkerLayer layer = mapView.createMarkerLayer(OverlayType.LAYER_MARKERS);
    Layout lock = mapView.getLayout();
    return new MarkerManager(mapView, listener, layer, lock, renderer);
  }

  private MarkerManager(TileMapView mapView, MapViewport listener, MarkerLayer layer,
      Layout lock, ThreadAsserter renderer) {
    this.mapView = mapView;
    this.listener = listener;
    this.layer = layer;
    this.lock = lock;
    this.renderer = renderer;

    // Receives the layer's events and registers with the layout.
    layer.setCallback(this);
    layer.setListener(this);

    lock.register(this);
  }

  @Override
  public void onMarkerMoved(MapMarker marker) {
    // Each layer callback checks the renderer's thread first and ignores markers with no known
    // model.
    renderer.checkThread();

    bb_2 model = getModel(marker);
    if (model != null) {
      model.G().d(model);
    }
  }

  @Override
  public void onMarkerPressed(MapMarker marker) {
    renderer.checkThread();

    bb_2 model = getModel(marker);
    if (model != null) {
      model.G().e(model);
    }
  }

  @Override
  public void onMarkerReleased(MapMarker marker) {
    renderer.checkThread();

    bb_2 model = getModel(marker);
    if (model != null) {
      model.G().f(model);
    }
  }

  @Override
  public void onPlaced(Placeable item) {
    renderer.checkThread();

    bb_2 model = getModel(item);
    // The viewport centres on the marker only when the click listener g(model) returns false.
    if (model != null && !model.G().g(model)) {
      // Placeables that are not MapMarkers are ignored here as well.
      MapMarker asMarker = asMarker(item);
      if (asMarker != null) {
        listener.animateToCenter(asMarker.getBounds());
      }
    }
  }

  @Override
  public void onMarkerRemoved(Placeable item) {
    renderer.checkThread();

    bb_2 model = getModel(item);
    if (model != null) {
      model.G().h(model);
    }
  }

  @Override
  public List getMarkers() {
    return layer.getLabels();
  }

  private bb_2 getModel(Placeable item) {
    // Returns null for any non-MapMarker item and for a tag with no entry, so callers skip the
    // event.
    MapMarker asMarker = asMarker(item);
    if (asMarker == null) {
      return null;
    }
    String id = asMarker.getTag();
    renderer.checkThread();
    return (bb_2) markersById.get(id);
  }

  private static MapMarker asMarker(Placeable item) {
    return item instanceof MapMarker ? (MapMarker) item : null;
  }

  boolean isLaidOut() {
    // A 0 x 0 view counts as not laid out; a nonzero width or height counts as laid out.
    return mapView.getWidth() != 0 || mapView.getHeight() != 0;
  }

  @Override
  public bc_2 a(bb_2 model) {
    return new MarkerItem(model, this);
  }

  protected void flush() {
    // flush invalidates only the marker layer, while invalidate asks the view to render again;
    // callers use one or both.
    layer.invalidate();
  }

  /**
   * Marks the map view as dirty requesting redrawing.
   */
  protected void invalidate() {
    mapView.requestRender();
  }

  protected boolean isMarkerLocked(MapMarker marker) {
    synchronized (lock) {
      return marker.isLocked();
    }
  }

  protected void addItem(MarkerItem item) {
    MapMarker marker = item.getMarker();
    layer.addItem(marker);
    bb_2 model = item.getModel();
    // Keyed by model.a(), the same id that createMarker stores as the tag, so getModel can find
    // the model. A second model with the same id replaces the first in the map.
    markersById.put(model.a(), model);
    invalidate();
  }

  public void removeMarker(MapMarker marker) {
    // The id entry goes first, so later events for this marker find no model.
    markersById.remove(marker.getTag());
    layer.removeItem(marker);
  }

  public void renderItem(MarkerItem item) {
    // Before layout, a DismissLoadingTask is added as a global layout listener if the observer is
    // alive. The code below still runs now, with whatever size the view reports.
    if (!isLaidOut()) {
      ViewTreeObserver vto = mapView.f().getViewTreeObserver();
      if (vto.isAlive()) {
        vto.addOnGlobalLayoutListener(new DismissLoadingTask(MarkerManager.this, item));
      }
    }
    MapMarker marker = item.getMarker();
    bb_2 model = item.getModel();
    // The bitmap is requested from the model's G().b() at the view's size. A RemoteException is
    // printed and leaves bitmap null, so nothing is bound.
    if (marker.needsBitmap()) {
      Bitmap bitmap = null;
      try {
        bitmap = model.G().b().a(item.getModel(),
            mapView.getWidth(), mapView.getHeight());
      } catch (RemoteException e) {
        // Handled below.
        e.printStackTrace();
      }
      if (bitmap != null) {
        BitmapHolder bitmapHolder = new BitmapHolder(bitmap);
        mapView.bindPlaceable(marker, bitmapHolder);
      }
    }
  }

  public void onItemUpdated(MarkerItem item) {
    MapMarker marker = item.getMarker();
    if (marker.needsBitmap()) {
      // A refresh happens only if the marker needs a bitmap and is locked, and the lock state is
      // checked under the layout monitor.
      synchronized (lock) {
        if (marker.isLocked()) {
          mapView.refresh(true, true);
        }
      }
    }
  }

  public BaseOverlay getLayer() {
    return layer;
  }
}
