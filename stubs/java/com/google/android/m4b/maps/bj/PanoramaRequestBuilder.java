// Stand-in for the maps engine's panorama metadata request: by panorama id or by position (and zoom),
// sent to the panorama server stand-in.
package com.google.android.m4b.maps.bj;

final class PanoramaRequestBuilder {
  final RequestCallback callback;
  final String panoId;
  final LatLng2 position;

  PanoramaRequestBuilder(RequestCallback callback, String panoId) {
    this(callback, panoId, null);
  }

  PanoramaRequestBuilder(RequestCallback callback, LatLng2 position) {
    this(callback, null, position);
  }

  PanoramaRequestBuilder(RequestCallback callback, LatLng2 position, int zoom) {
    this(callback, null, position);
  }

  private PanoramaRequestBuilder(RequestCallback callback, String panoId, LatLng2 position) {
    this.callback = callback;
    this.panoId = panoId;
    this.position = position;
  }

  /** Asks for metadata without imagery; this server only has metadata. */
  PanoramaRequestBuilder metadataOnly() {
    return this;
  }

  PanoramaRequestBuilder setRefine(boolean refine) {
    return this;
  }

  PanoramaRequestBuilder setLevel(int level) {
    return this;
  }

  PanoramaRequestBuilder setArea(int x, int y, int radius) {
    return this;
  }

  void send() {
    PanoramaServer.request(this);
  }
}
