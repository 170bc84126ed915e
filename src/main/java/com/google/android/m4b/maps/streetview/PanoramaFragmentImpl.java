/*
 * Fragment-side adapter that creates a PanoramaViewImpl in a(Bundle) and forwards resume, pause,
 * state saving, log flushing and container lookup to it. a(Bundle) must run before b, b(Bundle),
 * c, d and e, because panoramaView stays null until then and each of those dereferences it.
 */
package com.google.android.m4b.maps.streetview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;

/**
 * The fragment implementation that is used to display the Panorama View.
 */
public final class PanoramaFragmentImpl extends com.google.android.m4b.maps.r.z_2 {
  private final Context context;
  private final StreetViewPanoramaOptions options;
  PanoramaViewImpl panoramaView;

  public PanoramaFragmentImpl(Context context, StreetViewPanoramaOptions options) {
    this.context = context;
    // Null options are replaced with defaults, so create and restoreState never receive null.
    this.options = options != null ? options : new StreetViewPanoramaOptions();
  }

  @Override
  public com.google.android.m4b.maps.r.t_2 a() {
    return panoramaView;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    if (context instanceof Activity) {
      PanoramaUtil.isHardwareAccelerated((Activity) context);
    }

    final LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    panoramaView = PanoramaViewImpl.create(inflater, options);
    // Takes camera and panorama id from the bundle, falling back to the options' camera or the
    // zero camera when none was saved.
    panoramaView.restoreState(savedInstanceState);
  }

  @Override
  public void a(com.google.android.m4b.maps.r.k_2 callback) {
    // Posting to the main looper runs the callback later on the main thread, and it is skipped if
    // panoramaView is still null at that point.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new PanoramaFragmentCallbackRunnable(this, callback));
  }

  @Override
  public void b() {
    panoramaView.flushLogs();
  }

  @Override
  public void b(Bundle outstate) {
    panoramaView.saveState(outstate);
  }

  @Override
  public void c() {
    panoramaView.onResume();
  }

  @Override
  public void d() {
    panoramaView.onPause();
  }

  @Override
  public cp.i_2 e() {
    return cp.m_2.a(panoramaView.getContainer());
  }
}
