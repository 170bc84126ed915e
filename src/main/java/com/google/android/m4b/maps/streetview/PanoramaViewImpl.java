/*
 * Wraps a PanoramaController in a FrameLayout with the overlay stacked above it, and exposes it
 * through the overridden short-named methods. create assembles every collaborator, applies the
 * initial position and camera, and then calls the private constructor, which wires the change
 * adapter and the report button and applies the optional flags from the options. Every setter
 * checks the main thread, records an event and then delegates to the controller; getters only
 * check the thread, and onResume, onPause and restoreState delegate without any check.
 */
package com.google.android.m4b.maps.streetview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.StreetViewPanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaLocation;
import com.google.android.maps.model.StreetViewPanoramaOrientation;

/**
 * The panorama view implementation. Holds the panorama controller and the
 * overlay shown above it.
 */
public final class PanoramaViewImpl extends com.google.android.m4b.maps.r.u_2
    implements View.OnClickListener {
  /**
   * Default camera used when no camera is given.
   */
  private static StreetViewPanoramaCamera defaultCamera = new StreetViewPanoramaCamera(0, 0, 0);

  /**
   * Listener for changes in the panorama.
   */
  private PanoramaChangeListener changeListener;

  final Context context;

  /**
   * Package-visible so PanoramaChangeAdapter can set the attribution and visibility when the
   * panorama changes.
   */
  final PanoramaOverlayView overlay;

  /**
   * Panorama controller.
   */
  final PanoramaController panorama;

  /**
   * Root container for this view.
   */
  private final FrameLayout container;

  /**
   * Logger.
   */
  private final cy_2 eventLogger;

  /**
   * Options used to create this view.
   */
  private final StreetViewPanoramaOptions options;

  /**
   * Used only by onClick to open the report page for the current location and camera.
   */
  private final ReportProblemLauncher reportLauncher;

  /**
   * Asserter to ensure that the thread is the right one for the view.
   */
  private final ThreadAsserter threadAsserter;

  private PanoramaViewImpl(Context context, PanoramaController panorama,
      StreetViewPanoramaOptions options, ThreadAsserter threadAsserter,
      PanoramaOverlayView overlay, FrameLayout container,
      cy_2 eventLogger,
      ReportProblemLauncher reportLauncher) {
    this.context = context;
    this.panorama = panorama;
    this.options = options;
    this.threadAsserter = threadAsserter;
    this.overlay = overlay;
    this.container = container;
    this.eventLogger = eventLogger;
    this.reportLauncher = reportLauncher;

    // The adapter reads overlay and context when it is notified, so these lines stay after the
    // field assignments above.
    this.changeListener = new PanoramaChangeAdapter(this);
    this.panorama.setPanoramaChangeListener(changeListener);

    // This object is the click listener; onClick filters for the report button.
    overlay.getReportButton().setOnClickListener(this);

    // Each flag is applied only when present, so a null option keeps the controller's default: k()
    // goes to navigation, l() to zoom, m() to panning and n() to street names. These setters check
    // the thread, so create must run on the main thread whenever any of them is set.
    if (options.k() != null) {
      c(options.k());
    }
    if (options.l() != null) {
      a(options.l());
    }
    if (options.m() != null) {
      b(options.m());
    }
    if (options.n() != null) {
      d(options.n());
    }
  }

  public static PanoramaViewImpl create(LayoutInflater inflater, StreetViewPanoramaOptions options) {
    final Context rawContext = inflater.getContext().getApplicationContext();
    n_2 node = n_2.a(rawContext);
    Context context = i_2.a(rawContext, node);

    FrameLayout container = new FrameLayout(context);

    PanoramaController panoramaController =
        com.google.android.m4b.maps.bj.f_2.a(context, node);

    Resources resources = m_2.a();
    PanoramaOverlayView overlay = new PanoramaOverlayView(context, resources);
    ThreadAsserter threadAsserter = MainThreadAsserter.getInstance();

    cy_2 eventLogger = db_2.b();

    // Set the initial position and camera.
    com.google.common.base.Preconditions.checkNotNull(options);
    // Options without a camera fall back to the shared zero camera (0, 0, 0).
    StreetViewPanoramaCamera camera = options.g();
    if (camera == null) {
      camera = defaultCamera;
    }
    // Name, position and radius come from j(), h() and i(), and the camera is passed through
    // ao.d_2.a to get the PanoramaCamera the controller expects.
    panoramaController.setPanoramaPosition(
        options.j(),
        options.h(),
        options.i(),
        ao.d_2.a(camera));

    bs_2.a(context).a();

    ReportProblemLauncher reportLauncher = new ReportProblemLauncher(context);

    // Order matters: a FrameLayout draws later children on top, so the overlay sits above the
    // panorama.
    container.addView(panoramaController.getView());
    container.addView(overlay.getView());

    eventLogger.a(da_2.PANORAMA_CREATED);
    return new PanoramaViewImpl(
        context, panoramaController, options, threadAsserter, overlay, container, eventLogger,
        reportLauncher);
  }

  @Override
  public StreetViewPanoramaOrientation a(
      cp.i_2 screenPoint) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_PROJECT_TO_ORIENTATION);
    // The wrapped object must be an android.graphics.Point; anything else fails this cast with
    // ClassCastException.
    Point point = (Point) cp.m_2.a(screenPoint);
    return panorama.orientationAt(point.x, point.y);
  }

  @Override
  public cp.i_2 a(StreetViewPanoramaOrientation orientation) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_PROJECT_TO_POINT);
    return cp.m_2.a(panorama.projectToPoint(orientation));
  }

  /**
   * Resumes the panorama.
   */
  public void onResume() {
    panorama.resume();
  }

  /**
   * Picks the camera in order: the saved "camera" entry, then the options' camera, then the zero
   * default. Without a "position" key the id stays empty, and the controller receives camera and
   * id together in one call.
   */
  public void restoreState(Bundle savedInstanceState) {
    StreetViewPanoramaCamera camera =
        (StreetViewPanoramaCamera) com.google.android.m4b.maps.r.ae_2.a(
            savedInstanceState, "camera");
    if (camera == null) {
      if (options.g() != null) {
        camera = options.g();
      } else {
        camera = defaultCamera;
      }
    }

    String panoId = "";
    if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
      panoId = savedInstanceState.getString("position");
    }

    panorama.setCameraAndPosition(camera, panoId);
  }

  @Override
  public void a(LatLng position) {
    // A call on the wrong thread makes checkState throw IllegalStateException before any event is
    // logged or the controller is touched; the setters below follow the same order.
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_SET_POSITION);
    panorama.setPosition(position);
  }

  @Override
  public void a(LatLng position, int searchRadius) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_SET_POSITION_WITH_RADIUS);
    panorama.setPositionWithRadius(position, searchRadius);
  }

  @Override
  public void a(StreetViewPanoramaCamera camera, long duration) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_ANIMATE_TO);
    panorama.animateTo(camera, duration);
  }

  @Override
  public void a(com.google.android.m4b.maps.r.b_2 listener) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_SET_CAMERA_CHANGE_LISTENER);
    panorama.setCameraChangeListener(listener);
  }

  @Override
  public void a(com.google.android.m4b.maps.r.e_2 listener) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_SET_CHANGE_LISTENER);
    panorama.setChangeListener(listener);
  }

  @Override
  public void a(com.google.android.m4b.maps.r.h_2 listener) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_SET_CLICK_LISTENER);
    panorama.setClickListener(listener);
  }

  @Override
  public void a(String panoId) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_SET_POSITION_WITH_ID);
    panorama.setPanoramaId(panoId);
  }

  @Override
  public void a(boolean enable) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_ENABLE_ZOOM);
    panorama.setZoomEnabled(enable);
  }

  /**
   * Pauses the panorama.
   */
  public void onPause() {
    panorama.pause();
  }

  /**
   * Writes under the keys restoreState reads; "position" holds the location's c field and is
   * omitted when there is no location. This calls j(), which checks the thread, so it must run on
   * the main thread.
   */
  public void saveState(Bundle outstate) {
    com.google.android.m4b.maps.r.ae_2.a(outstate, "StreetViewPanoramaOptions", options);
    com.google.android.m4b.maps.r.ae_2.a(outstate, "camera", j());
    if (panorama.getLocation() != null) {
      outstate.putString("position",
          panorama.getLocation().c);
    }
  }

  @Override
  public void b(boolean enable) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_ENABLE_PANNING);
    panorama.setPanningEnabled(enable);
  }

  /**
   * Flushes the events recorded by the logger.
   */
  public void flushLogs() {
    eventLogger.a();
  }

  @Override
  public void c(boolean enabled) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_ENABLE_NAVIGATION);
    panorama.setNavigationEnabled(enabled);
  }

  /**
   * Return the container view for this panorama instance.
   */
  public View getContainer() {
    return container;
  }

  @Override
  public void d(boolean enable) {
    threadAsserter.checkThread();
    eventLogger.b(da_2.PANORAMA_ENABLE_STREET_NAMES);
    panorama.setStreetNamesEnabled(enable);
  }

  /**
   * Returns whether this option is set and true in the panorama options.
   */
  public boolean isLinkEnabled() {
    // A null option counts as disabled.
    return options.o() != null && options.o();
  }

  /**
   * The getters from here down check the thread but record no event.
   */
  @Override
  public boolean f() {
    threadAsserter.checkThread();
    return panorama.isZoomEnabled();
  }

  @Override
  public boolean g() {
    threadAsserter.checkThread();
    return panorama.isPanningEnabled();
  }

  @Override
  public boolean h() {
    threadAsserter.checkThread();
    return panorama.isNavigationEnabled();
  }

  @Override
  public boolean i() {
    threadAsserter.checkThread();
    return panorama.isStreetNamesEnabled();
  }

  @Override
  public StreetViewPanoramaCamera j() {
    threadAsserter.checkThread();
    return panorama.getCamera();
  }

  @Override
  public StreetViewPanoramaLocation k() {
    threadAsserter.checkThread();
    return panorama.getLocation();
  }

  @Override
  public void onClick(View view) {
    // Clicks on any other view are ignored; the report uses the controller's current location and
    // camera.
    if (view == overlay.getReportButton()) {
      reportLauncher.launchReportProblem(panorama.getLocation(), panorama.getCamera());
    }
  }
}
