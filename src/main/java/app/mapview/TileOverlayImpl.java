package app.mapview;

import android.content.res.Resources;

import app.render.MapLayer;
import app.render.MoreProjectsClickListener;
import app.render.RenderItem;

import camera.CameraState;

import com.google.common.collect.Sets;

import com.google.android.m4b.maps.streetview.cw_2;
import com.google.android.m4b.maps.streetview.cx_2;
import com.google.android.maps.model.TileOverlayOptions;

import graphics.GlContext;

import indoor.levels.Camera;
import indoor.levels.FixedVec;
import indoor.levels.StyleInfo;
import indoor.levels.TileRenderParams;

import render.OverlayLayer;

import selection.DefaultTileSelectorFactory;
import selection.TileSelector;
import selection.TileSelectorFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Renders a tile overlay as a map {@link Layer}.
 */
public final class TileOverlayImpl
    implements LoadingListener, Layer, cx_2 {

  static {
    // Loads TileOverlayOptions before the first overlay is created.
    new TileOverlayOptions();
  }

  private static final TileSelectorFactory defaultMode = new DefaultTileSelectorFactory();
  private final ArrayList visibleTiles = new ArrayList();
  private final TileDistanceComparator distanceComparator = new TileDistanceComparator();
  private final int tileSize;
  private final boolean transparent;
  private final LayerManager layerManager;
  private final cw_2 options;
  private final TileManager tileManager;
  private final TileSelectorFactory mode;
  private TileRenderParams tileRenderParams;
  private TileSelector selector;
  private float zoomLevel;
  private volatile MoreProjectsClickListener host;
  private volatile boolean needsRefresh;
  private boolean tilesActive;
  private WeakReference viewRef;
  private boolean fadeEnabled;
  private final int maxTiles;

  /**
   * True when every tile selected for the current frame was loaded.
   */
  private volatile boolean upToDate = false;

  private final Set staleTiles = Sets.newHashSet();

  /**
   * Creates a new instance of {@link TileOverlayImpl} and registers it with its tile manager.
   */
  public static TileOverlayImpl create(cw_2 options,
      Resources resources, LayerManager layerManager,
      ScheduledExecutorService uploadExecutor) {
    // The value computed here becomes the constructor's maxTiles, the per-frame tile cap. The
    // selector's tile size stays fixed at 332.
    final int tileSize = MapLayer.maxTilesFor(resources, 332);
    // Requires options.d() to be non-null, since it becomes the tile manager's first argument.
    com.google.common.base.Preconditions.checkArgument(
        options.d() != null,
        "TileOverlay.Options must specify a TileProvider");

    TileManager tileManager =
        new TileManager(
            options.d(),
            options.a(),
            uploadExecutor);
    TileOverlayImpl tileOverlay =
        new TileOverlayImpl(layerManager, options, tileManager, defaultMode, tileSize);
    // The listener is set only after construction, so loading callbacks reach a fully built
    // overlay. detach sets it back to null.
    tileManager.setListener(tileOverlay);
    return tileOverlay;
  }

  private TileOverlayImpl(LayerManager layerManager,
      cw_2 options, TileManager tileManager,
      TileSelectorFactory mode, int maxTiles) {
    this.layerManager = layerManager;
    this.options = options;
    this.tileManager = tileManager;
    this.mode = mode;
    this.maxTiles = maxTiles;
    this.tileSize = 332;
    this.transparent = false;
    this.tileRenderParams = new TileRenderParams();

    // -1 has every bit set, so both branches run. Flag 2 reads the zoom level from options.g() and
    // re-sorts layers, and flag 4 requests a redraw.
    this.onInvalidate(-1);
  }

  @Override
  public void a() {
    // This uses the same lock that onInvalidate holds while re-sorting layers.
    synchronized (layerManager) {
      layerManager.removeLayer(this);
    }
    layerManager.requestRedraw();
  }

  @Override
  public void onInvalidate(int flags) {
    if ((flags & 2) != 0) {
      synchronized (layerManager) {
        this.zoomLevel = this.options.g();
        layerManager.sortLayers();
      }
    }
    if ((flags & 4) != 0) {
      layerManager.requestRedraw();
    }
  }

  @Override
  public void onTimeUpdate(long millis) {
  }

  @Override
  public void drawAll(CameraState cameraState, GlContext glState) {
    // Cleared at the start so isReady reports false until a full frame has been selected. When
    // options.i() is false, isReady ignores this flag.
    upToDate = false;
    if (options.i()) {
      tilesActive = true;
      List overlandTiles =
          selector.selectTiles(cameraState);
      // Sort by zoom, then nearest first, so the maxTiles cap keeps the closest tiles.
      if(overlandTiles.size()>1){
        distanceComparator.setCenter(cameraState.getCenter());
        Collections.sort(overlandTiles, distanceComparator);
      }
      // Last frame's tiles become stale. Any tile selected again is removed from the stale set and
      // keeps its active state. Only new tiles are activated, and whatever is left stale is
      // deactivated below.
      staleTiles.addAll(visibleTiles);
      visibleTiles.clear();
      tileManager.resume();
      boolean immediateCandidatesOnly = fadeEnabled;

      Iterator iter = overlandTiles.iterator();
      while (iter.hasNext()) {
        Camera camera = (Camera) iter.next();
        // fadeEnabled chooses getTile over requestTile. A null from either skips the tile, and it
        // does not count toward maxTiles.
        OverlayLayer tile = (immediateCandidatesOnly) ?
            tileManager.getTile(camera) :
            tileManager.requestTile(camera);
        if(tile != null) {
          visibleTiles.add(tile);
          // viewRef is set only by onConfigChanged and nulled by onCenterChanged, so this loop needs a prior bind.
          viewRef.get();
          if (!staleTiles.remove(tile)) {
            tile.setVisible(true);
          }

          visibleTiles.size();
          // At most maxTiles tiles are kept per frame.
          if(visibleTiles.size() == maxTiles)
            break;
        }
        tileManager.refreshIfEnabled();
      }

      // We're up to date if every tile in the current frame was loaded.
      this.upToDate = (visibleTiles.size() == overlandTiles.size());
      // Stopping early at maxTiles also leaves upToDate false. With fading off, needsRefresh drops
      // to false, so drawOverlay does not reload until onActiveChanged, onDispose or onCenterChanged
      // sets it again.
      this.needsRefresh = fadeEnabled;

      Iterator staleIter = staleTiles.iterator();
      while (staleIter.hasNext()) {
        OverlayLayer tile = (OverlayLayer) staleIter.next();
        tile.setVisible(false);
      }
      // staleTiles holds entries only during drawAll.
      staleTiles.clear();
    }
  }

  @Override
  public void drawOverlay(GlContext glState, CameraState cameraState,
      RenderItem renderItem){
    // Only render levels at or below 0 draw. A copy carries level 1, so the caller's item is not
    // changed.
    if(options.i() && renderItem.getLevel() <= 0){
      RenderItem overlandRenderItem = new RenderItem(renderItem);
      if (this.needsRefresh && !fadeEnabled) {
        drawAll(cameraState, glState);
      }

      // tilesActive is set only by drawAll. Tiles are requested before drawing and released
      // after it, once per load.
      if (this.tilesActive) {
        tileManager.requestTiles(this.visibleTiles);
      }

      if(this.visibleTiles.size() > 0 ){
        // pushMarker pairs with restoreState below. Both run only when there is a tile, because
        // the first tile gets draw2 once before the per-tile loop.
        glState.pushMarker();

        overlandRenderItem.setLevel(1);

        ((OverlayLayer) this.visibleTiles.get(0)).draw2(glState, cameraState,
            overlandRenderItem);

        Iterator iter = this.visibleTiles.iterator();
        while (iter.hasNext()) {
          OverlayLayer tile = (OverlayLayer) iter.next();
          // Each tile is reset before drawing unless options.k() is true.
          if(!options.k()){
            tile.reset();
          }
          tile.draw(glState, cameraState, overlandRenderItem);
        }

        glState.restoreState();
      }

      if (this.tilesActive) {
        this.tileManager.releaseTiles(this.visibleTiles);
        this.tilesActive = false;
      }
    }
  }

  @Override
  public void onActiveChanged(boolean visible) {
    tileManager.setEnabled(visible);
    needsRefresh = true;
  }

  @Override
  public boolean onTap(FixedVec unprojectedPt, CameraState renderer) {
    return false;
  }

  @Override
  public void onDispose() {
    tileManager.clearCache();
    needsRefresh = true;
  }

  @Override
  public void onLevelChanged(int flags) {
    this.fadeEnabled = ((flags & 2) != 0);
  }

  @Override
  public void onLoadingChanged(boolean loading) {
    // The volatile host is read once, so detach or onCenterChanged nulling it cannot happen between the
    // check and the call.
    MoreProjectsClickListener currentHost = host;
    if(currentHost != null && loading){
      currentHost.refreshNow(true, false);
    }
  }

  @Override
  public synchronized boolean isReady() {
    // When options.i() is false, the overlay always counts as loaded.
    return !options.i() || upToDate;
  }

  @Override
  public synchronized void detach() {
    host = null;
    tileManager.pause();
    tileManager.setListener(null);
  }

  @Override
  public String getName() {
    return options.a();
  }

  @Override
  public float getZIndex() {
    return zoomLevel;
  }

  @Override
  public void invalidate() {
    tileManager.stop();
    layerManager.requestRedraw();
  }

  @Override
  public void onConfigChanged(GlContext glState, MoreProjectsClickListener host) {
    this.viewRef = new WeakReference(glState);
    this.tileManager.setState(glState);
    this.host = host;
    // Create the tile selector on first bind.
    if (selector == null) {
      // The selector is built once and kept across later binds. drawAll uses it, so a bind must
      // come first.
      this.selector = mode.createSelector(
          StyleInfo.SATELLITE, tileSize, transparent, tileRenderParams);
    }
  }

  @Override
  public void onCenterChanged(GlContext glState) {
    this.viewRef = null;
    this.host = null;
    this.tileManager.pause();
    // Cancel all pending tile requests.
    TileManager manager = this.tileManager;
    // The manager's pendingRequests list is locked while requests are cancelled and cleared.
    synchronized (manager.pendingRequests) {
      for (Object request : manager.pendingRequests) {
        ((TileRequest) request).cancel();
      }
      manager.pendingRequests.clear();
    }
    // With fading off, the next drawOverlay reloads tiles.
    this.needsRefresh = true;
  }

  @Override
  public String toString() {
    return com.google.common.base.MoreObjects.toStringHelper(this)
        .add("id", options.a())
        .toString();
  }
}
