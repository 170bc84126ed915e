/*
 * Android map view on top of GlMapView that wires a camera controller, GL renderer, layer and
 * marker managers, tile loader and layer factory into one object, and exposes them through the
 * short accessor methods of TileMapView. create builds the shared pieces (camera controller,
 * renderer, tile loader, layer factory), and the private constructor assembles the rest in a fixed
 * order, adding overlays as it goes. The traffic, satellite, indoor and map-type toggles each keep
 * one overlay field, which is non-null exactly while that overlay is added. Click listeners and
 * padding are stored on the view and read later by FeatureListener and r().
 */
package app.mapview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.label.LabelStyle;
import app.render.BaseOverlay;
import app.render.CameraController;
import app.render.DrawCondition;
import app.render.GlMapView;
import app.render.GlRenderer;
import app.render.IndoorOverlay;
import app.render.LayerPreloader;
import app.render.Layout;
import app.render.MapClickListener;
import app.render.RenderOptions;

import app.buildings.TextureCache;

import com.google.android.m4b.maps.streetview.be_2;
import com.google.android.m4b.maps.streetview.bi_2;
import com.google.android.m4b.maps.streetview.bl_2;
import com.google.android.m4b.maps.streetview.br_2;
import com.google.android.m4b.maps.streetview.bz_2;
import com.google.android.m4b.maps.streetview.ThreadAsserter;
import com.google.android.m4b.maps.streetview.cy_2;
import com.google.android.m4b.maps.streetview.du;
import com.google.android.m4b.maps.streetview.ea;
import com.google.android.m4b.maps.streetview.fj;
import com.google.android.m4b.maps.streetview.fm;
import com.google.android.m4b.maps.streetview.n_2;
import com.google.android.m4b.maps.r.by_2;

import core.GlConfig;
import core.Timestamps;

import indoor.levels.StyleInfo;

import monitor.DisplayInfo;
import monitor.LifecycleEvent;
import monitor.LifecycleLog;

import stats.Timestamp;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Map view backed by the GL renderer.
 */
public class MapViewImpl extends GlMapView implements TileMapView {

  private MapViewport viewport;
  private ClientTileLoader tileLoader;
  private TileProviderFactory tileProviderFactory;
  private LayerManager layerManager;
  private MarkerManager markerManager;
  private CameraController projection;
  private GlRenderer renderer;
  private TileDispatcher tileDispatcher;

  private int paddingLeft;
  private int paddingRight;
  private int paddingTop;
  private int paddingBottom;

  private EmptyHolder emptyHolder;
  private LocationOverlayController locationOverlayController;
  private ProjectTitleClickListener viewController;
  private DismissProfileTask dismissTask;
  private ThreadAsserter threadAsserter;
  private fj touchHandler;
  private fm attachHelper;
  private MapClickListener featureListener;

  private BaseOverlay satelliteOverlay;
  private BaseOverlay trafficOverlay;
  private IndoorOverlay indoorOverlay;
  private BaseOverlay mapTypeOverlay;
  by_2 overlayLayer;
  com.google.android.m4b.maps.r.ce_2 overlayTiles;

  private MapViewImpl(Context context,
          Resources resources,
          CameraController projection,
          GlRenderer renderer,
          TileProviderFactory tileProviderFactory,
          ClientTileLoader tileLoader,
          EmptyHolder emptyHolder,
          ScheduledExecutorService uploadExecutor,
          View attachedView,
          du localeDelegator,
          String styleSpec,
          boolean drawLabels,
          TextView statusView,
          ThreadAsserter asserter) {
    super(context, resources, statusView, localeDelegator.e());
    this.threadAsserter = asserter;
    this.projection = projection;
    // The controller is initialized before MapViewport wraps it and before the base view receives
    // it.
    this.projection.initialize();
    this.viewport = new MapViewport(this.projection, this);
    this.setCameraController(projection);
    this.setUp();
    // When drawLabels is false, labels are disabled; onStop later enables them again without
    // checking this flag.
    this.setLabelsDisabled(!drawLabels);
    this.renderer = renderer;
    // The renderer gets a NoopListener as its RenderMode and is then handed to the camera
    // controller.
    this.renderer.setRenderMode(new NoopListener());
    this.projection.setRenderer(this.renderer);
    this.layerManager = new LayerManager(this, uploadExecutor);

    // MarkerManager takes the viewport built above, so it has to come after it.
    this.markerManager = MarkerManager.create(this, viewport, threadAsserter);

    // The touch handler takes the marker manager and is also the accessibility delegate. It gets
    // hover events first in dispatchHoverEvent, and its b() runs before pans and layer-animation
    // changes.
    this.touchHandler = new fj(this, markerManager);
    ViewCompat.setAccessibilityDelegate(this, this.touchHandler);

    // The dismiss task and the tile dispatcher share one main-looper Handler, so work they post
    // runs on the UI thread.
    Handler mainHandler = new Handler(Looper.getMainLooper());
    this.dismissTask =
            new DismissProfileTask(this, viewport, mainHandler);

    this.locationOverlayController = new LocationOverlayController(this);

    this.tileDispatcher = TileDispatcher.create(this, mainHandler);

    this.tileLoader = tileLoader;
    this.tileProviderFactory = tileProviderFactory;

    // A custom style spec adds a styled base overlay.
    if (!com.google.common.base.Strings.isNullOrEmpty(styleSpec)) {
      // Overlays are added in this order: the optional styled BASE overlay, the DEFAULT_OVERLAY
      // style overlay, the marker layer, and then the layer manager.
      this.addOverlay(this.tileProviderFactory.createStyleOverlay(StyleInfo.BASE, getResources()));
    }

    this.emptyHolder = emptyHolder;

    Executor executor = com.google.android.m4b.maps.bu.aj_2.a();
    this.viewController = new ProjectTitleClickListener(this, attachedView,
            localeDelegator.a(), false, executor);
    this.featureListener = new FeatureListener(this);

    // attachHelper holds a DeferredAttach, a Runnable that calls setLayersAnimatedBase(true,
    // false) on this view. onDestroyView calls attachHelper.a().
    this.attachHelper = new fm(new DeferredAttach(this));

    this.addOverlay((BaseOverlay) this.tileProviderFactory.createStyleOverlay(
            StyleInfo.DEFAULT_OVERLAY, getResources()));
    // DisplayInfo.init runs before the large-screen check. Large screens get MEDIUM labels and all
    // others get SMALL.
    DisplayInfo.init();
    boolean large = DisplayInfo.isLargeScreen(resources);
    this.setLabelStyle(large ? LabelStyle.MEDIUM_STYLE : LabelStyle.SMALL_STYLE);

    this.addOverlay(markerManager.getLayer());
    this.addOverlay((BaseOverlay) this.layerManager);
  }

  /**
   * Creates a map view.
   */
  public static TileMapView create(Context context,
          Resources resources,
          n_2 options,
          ScheduledExecutorService uploadExecutor,
          View attachedView,
          du localeDelegator,
          cy_2 factory,
          String styleSpec,
          boolean drawLabels,
          TextView statusView,
          ThreadAsserter asserter) {
    // MapInitializer runs with the options before the GL config is read from them.
    MapInitializer.initialize(context, options);
    GlConfig glConfig = options.a();

    CameraController host = new CameraController(resources);
    GlRenderer renderer = new GlRenderer(glConfig);

    Handler mainHandler = new Handler(Looper.getMainLooper());

    // One loader instance serves two users: the factory takes its storage for indoor layers, and
    // the view uses it for the indoor toggle and returns it from k().
    ClientTileLoader overlayTileLoader =
            ClientTileLoader.create(TextureCache.getInstance(), mainHandler,
                    factory);
    TileLoaderFactory tileProviderFactory =
            new TileLoaderFactory(styleSpec, overlayTileLoader);

    // Preloading happens only when the style spec is non-null and non-empty, which is the same
    // test the constructor and TileLoaderFactory use.
    if (!com.google.common.base.Strings.isNullOrEmpty(styleSpec)) {
      LayerPreloader.preload(StyleInfo.PRELOAD_BASE, context, resources, glConfig);
      LayerPreloader.preload(StyleInfo.PRELOAD_EXTRA, context, resources, glConfig);
    }

    EmptyHolder emptyHolder = new EmptyHolder();
    return new MapViewImpl(context, resources,
            host, renderer,
            tileProviderFactory, overlayTileLoader,
            emptyHolder, uploadExecutor,
            attachedView, localeDelegator, styleSpec, drawLabels,
            statusView, asserter);
  }

  @Override
  public void onResume() {
    // The resume time is taken before LifecycleLog.init, and it is logged with ON_RESUME before
    // the base view resumes.
    Timestamp resumeTime = Timestamps.now();
    LifecycleLog.init();
    LifecycleLog.log(LifecycleEvent.ON_RESUME, resumeTime);
    super.onResume();
  }

  @Override
  public void onPause() {
    // Logging stops before the base view pauses, in the same order onResume uses.
    LifecycleLog.stop();
    super.onPause();
  }

  @Override
  public void onStop() {
    // b(false) removes the indoor overlay and releases the tile loader if indoor was on. Labels
    // are then enabled, whatever drawLabels value was given at construction.
    this.b(false);
    this.setLabelsDisabled(false);
    super.onStop();
  }

  /**
   * Pauses the tile dispatcher.
   */
  @Override
  public final void onDestroyView() {
    tileDispatcher.pause();
    this.attachHelper.a();
  }

  @Override
  public void onPan(float diffX, float diffY) {
    // touchHandler.b() runs before the base pan, as it also does in setLayersAnimated.
    this.touchHandler.b();
    super.onPan(diffX, diffY);
  }

  /**
   * Sets the map type: 0 none, 2 satellite, 3 terrain, 4 hybrid, anything else normal.
   */
  @Override
  public final void a(int mapType) {
    StyleInfo newStyle;
    RenderOptions newRenderOptions;
    // Examples: 4 gives SATELLITE with HYBRID options, 3 gives TERRAIN with TERRAIN options, and 1
    // or 7 fall through to BASE with NORMAL.
    switch (mapType) {
    case 0:
      newStyle = null;
      newRenderOptions = RenderOptions.RASTER_ONLY;
      break;
    case 2:
      newStyle = StyleInfo.SATELLITE;
      newRenderOptions = RenderOptions.RASTER_ONLY;
      break;
    case 3:
      newStyle = StyleInfo.TERRAIN;
      newRenderOptions = RenderOptions.TERRAIN;
      break;
    case 4:
      newStyle = StyleInfo.SATELLITE;
      newRenderOptions = RenderOptions.HYBRID;
      break;
    default:
      newStyle = StyleInfo.BASE;
      newRenderOptions = RenderOptions.NORMAL;
      break;
    }
    // Remove the existing map type overlay, if present
    if (this.mapTypeOverlay != null) {
      this.removeOverlay(this.mapTypeOverlay);
      this.mapTypeOverlay = null;
    }

    // A null style or BASE adds no overlay, so type 0 and the default case leave only the overlays
    // added elsewhere. At most one map-type overlay exists at a time, because the old one is
    // always removed first.
    if (newStyle != null && newStyle != StyleInfo.BASE) {
      this.mapTypeOverlay = tileProviderFactory.createStyle(newStyle, this.getResources());
      this.addOverlay(this.mapTypeOverlay);
    }
    // Render options are applied last, even when no overlay changed.
    this.setRenderOptions(newRenderOptions);
  }

  @Override
  public void setVisibilityCheck(VisibilityCheck visibilityCheck) {
    // Null clears the draw condition. Otherwise VisibilityAdapter asks the check each time the
    // renderer tests the condition.
    if (visibilityCheck == null) {
      this.setDrawCondition((DrawCondition) null);
    } else {
      this.setDrawCondition(new VisibilityAdapter(visibilityCheck));
    }
  }

  @Override
  public final Layout getLayout() {
    return getMapRenderer().getLayout();
  }

  /**
   * Returns this view.
   */
  @Override
  public final View f() {
    return this;
  }

  /**
   * Sets the listener forwarded by the feature listener's click callback.
   */
  @Override
  public void a(by_2 layer) {
    // Null is allowed; together with a null overlayTiles, it unregisters the click listener.
    this.overlayLayer = layer;
    updateTileLayers();
  }

  private void updateTileLayers() {
    // FeatureListener stays registered while at least one of the two fields is set. Example:
    // setting overlayLayer registers it, and clearing overlayLayer while overlayTiles is null sets
    // the click listener to null.
    if (overlayLayer != null || overlayTiles != null) {
      this.setClickListener(featureListener);
    } else {
      this.setClickListener((MapClickListener) null);
    }
  }

  /**
   * Sets the listener forwarded by the feature listener's long-click callback.
   */
  @Override
  public void a(
          com.google.android.m4b.maps.r.ce_2 overlayTiles) {
    this.overlayTiles = overlayTiles;
    updateTileLayers();
  }

  @Override
  public final ea g() {
    return dismissTask;
  }

  /**
   * Returns the marker manager.
   */
  @Override
  public final be_2 h() {
    return markerManager;
  }

  /**
   * Returns the layer manager.
   */
  @Override
  public final bl_2 i() {
    return layerManager;
  }

  /**
   * Returns the location overlay controller.
   */
  @Override
  public final bi_2 j() {
    return locationOverlayController;
  }

  /**
   * Returns the tile loader.
   */
  @Override
  public final com.google.android.m4b.maps.streetview.e_2 k() {
    return this.tileLoader;
  }

  @Override
  public final bz_2 l() {
    return viewController;
  }

  /**
   * Returns whether the traffic overlay is shown.
   */
  @Override
  public final boolean n() {
    // trafficOverlay is non-null only while a(boolean) has the traffic overlay added.
    return trafficOverlay != null;
  }

  /**
   * Returns whether the satellite overlay is shown.
   */
  @Override
  public final boolean p() {
    // satelliteOverlay is non-null only while c(boolean) has the satellite overlay added.
    return satelliteOverlay != null;
  }

  @Override
  public final String q() {
    return "G";
  }

  @Override
  public final com.google.android.m4b.maps.streetview.af_2 m() {
    return tileDispatcher;
  }

  @Override
  public final br_2 r() {
    // Builds a new object on each call from the current camera state and the padding stored by
    // setPadding, passed as left, top, right, bottom. The padding is 0 until setPadding runs.
    return new ProjectStatusClickListener(getCameraState(), paddingLeft, paddingTop,
            paddingRight, paddingBottom);
  }

  /**
   * Toggles whether we are showing traffic.
   */
  @Override
  public final void a(boolean enabled) {
    // Repeating a call with the same value changes nothing. Each time traffic goes from off to on,
    // the factory creates a fresh traffic layer.
    if (enabled) {
      if (trafficOverlay == null) {
        trafficOverlay = tileProviderFactory.createTraffic(getResources());
        this.addOverlay(trafficOverlay);
      }
    } else {
      if (trafficOverlay != null) {
        this.removeOverlay(trafficOverlay);
        trafficOverlay = null;
      }
    }
    // This assert only runs when Java assertions are enabled.
    assert enabled == (trafficOverlay != null);
  }

  @Override
  public final void setLayersAnimated(boolean animated, boolean isHybrid) {
    // touchHandler.b() runs first; DeferredAttach calls setLayersAnimatedBase to skip it.
    this.touchHandler.b();
    super.setLayersAnimated(animated, isHybrid);
  }

  /**
   * Runs the base implementation without resetting the touch handler.
   */
  void setLayersAnimatedBase(boolean animated, boolean isHybrid) {
    super.setLayersAnimated(animated, isHybrid);
  }

  /**
   * Toggles whether the satellite overlay is shown.
   */
  @Override
  public final void c(boolean enabled) {
    if (enabled) {
      if (satelliteOverlay == null) {
        // The satellite layer reuses the source of the base layer present when it is enabled, with
        // the factory's style spec applied when one is set.
        this.satelliteOverlay = tileProviderFactory.wrapStyle(getBaseLayer(), getResources());
        this.addOverlay(satelliteOverlay);
      }
    } else {
      if (satelliteOverlay != null) {
        this.removeOverlay(satelliteOverlay);
        satelliteOverlay = null;
      }
    }
    assert enabled == (satelliteOverlay != null);
  }

  @Override
  public boolean canScrollHorizontally(int i) {
    // Both directions ignore the direction argument and report canScroll().
    return canScroll();
  }

  @Override
  public boolean canScrollVertically(int i) {
    return canScroll();
  }

  /**
   * Toggles the indoor layer and returns whether it is enabled afterwards.
   */
  @Override
  public final boolean b(boolean enabled) {
    // Nothing changes when there is no tile loader or when o() already equals the request. The
    // result always comes from o(), so a failed tryAcquire returns the loader's current state.
    if (tileLoader != null && o() != enabled) {
      if (enabled) {
        // The indoor overlay and the zoom logger are set up only when the loader is acquired.
        if (tileLoader.tryAcquire()) {
          getContext();
          indoorOverlay = tileProviderFactory.createIndoor(getResources());
          this.addOverlay((BaseOverlay) indoorOverlay);
          this.renderer.setZoomListener(new ZIndexLogger(tileLoader));
        }
      } else {
        // Teardown runs in the reverse order of setup: the zoom listener is cleared first, then
        // the overlay is removed and detached, and the loader is released last.
        this.renderer.setZoomListener(null);
        this.removeOverlay(indoorOverlay);
        indoorOverlay.detach();
        indoorOverlay = null;

        tileLoader.release();
      }
    }
    return o();
  }

  /**
   * @return true when indoor layer is active
   */
  @Override
  public final boolean o() {
    // Returns false without a loader; otherwise it reports the loader's own active state, not
    // whether indoorOverlay is set.
    return tileLoader != null && tileLoader.isActive();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public boolean dispatchHoverEvent(MotionEvent event) {
    // The touch handler sees hover events first, and the base view gets the event only when the
    // handler returns false.
    return this.touchHandler.a(event)
            || super.dispatchHoverEvent(event);
  }

  // Stores the padding for r() without passing it to the View.
  @Override
  public void setPadding(int left, int top, int right, int bottom) {
    // MapViewport keeps its own padding for camera moves, and this method leaves it untouched.
    this.paddingLeft = left;
    this.paddingTop = top;
    this.paddingRight = right;
    this.paddingBottom = bottom;
  }

}
