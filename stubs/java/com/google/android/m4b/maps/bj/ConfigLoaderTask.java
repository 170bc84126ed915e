// Stand-in for the maps engine's cached-metadata loader: takes a panorama from the loader's cache off
// the main thread and hands it to the listener on the main thread.
package com.google.android.m4b.maps.bj;

import android.os.Handler;
import android.os.Looper;

final class ConfigLoaderTask implements Runnable {
  private final PanoramaLoader loader;
  private final PanoramaListener listener;
  private final String panoId;

  ConfigLoaderTask(PanoramaLoader loader, PanoramaListener listener, String panoId, boolean preload) {
    this.loader = loader;
    this.listener = listener;
    this.panoId = panoId;
  }

  @Override
  public void run() {
    final PanoramaInfo panorama = loader.cache.getPanorama(panoId);
    loader.clearPending(panoId);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onPanorama(panorama);
      }
    });
  }
}
