// Stand-in for the maps engine's answer handler of a panorama request: clears the pending request,
// caches the panorama, and hands it on unless a newer request has replaced this one.
package com.google.android.m4b.maps.bj;

final class RequestCallback {
  private final PanoramaLoader loader;
  private final PanoramaListener listener;
  private final PanoramaIdListener idListener;
  private final Object key;

  RequestCallback(PanoramaLoader loader, PanoramaListener listener, PanoramaIdListener idListener,
      Object key, boolean preload) {
    this.loader = loader;
    this.listener = listener;
    this.idListener = idListener;
    this.key = key;
  }

  /** The server's answer; null when it knows no panorama for the request. */
  void onAnswer(PanoramaInfo panorama) {
    loader.clearPending(key instanceof String ? PanoramaInfo.canonicalId((String) key) : key);
    if (idListener != null) {
      idListener.onPanoramaId((PanoramaRequest) key, panorama == null ? null : panorama.panoId);
      return;
    }
    if (panorama != null) {
      loader.cache.putPanorama(panorama);
    }
    Object requested = key instanceof String ? PanoramaInfo.canonicalId((String) key) : key;
    if (requested.equals(PanoramaLoader.currentRequestKey(loader))) {
      if (panorama != null) {
        loader.setRequestKey(panorama.panoId);
      }
      listener.onPanorama(panorama);
    }
  }
}
