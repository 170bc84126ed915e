package com.google.android.m4b.maps.bj;

import android.util.Pair;

import java.util.HashSet;

/**
 * Starts panorama metadata requests and keeps track of the pending ones.
 * <p>
 * All of the <code>request</code> methods return <code>true</code> if a request has been
 * initiated, or <code>false</code> if an equal request is already pending.
 */
public final class PanoramaLoader {
  /** Metadata cache. */
  final ResourceCache cache;

  /** Set of request keys that are currently pending. */
  private final HashSet activeRequests;

  /**
   * Object identifying last request (a panorama id, a {@link LatLng2} or a position and zoom
   * pair).
   */
  Object requestKey;

  /**
   * Constructor.
   * @param cache Metadata cache to use.
   */
  public PanoramaLoader(ResourceCache cache) {
    activeRequests = new HashSet();
    this.cache = cache;
  }

  /**
   * Marks the given request key as pending.
   * @param key
   * @return true if the request was already pending (i.e. marking was not necessary).
   */
  private synchronized boolean markPending(Object key) {
    // Check and add share one lock, so two threads cannot both start the same request.
    if (activeRequests.contains(key)) {
      return true;
    }

    activeRequests.add(key);
    return false;
  }

  /** Returns the key of the last request, with a panorama id in canonical form. */
  static Object currentRequestKey(PanoramaLoader loader) {
    // Only String ids are canonicalized; Pair and LatLng2 keys are returned unchanged.
    return loader.requestKey instanceof String
        ? PanoramaInfo.canonicalId((String) loader.requestKey) : loader.requestKey;
  }

  /**
   * Remove request from the list
   * @param request
   */
  final synchronized void clearPending(Object request) {
    // Until a key is removed here, every request with an equal key returns false.
    activeRequests.remove(request);
  }

  /** Null-checking helper method. */
  static void checkNotNull(Object obj, String argName) {
    // The message is just the argument name.
    if (obj == null) {
      throw new IllegalArgumentException(argName);
    }
  }

  final void setRequestKey(String key) {
    this.requestKey = key;
  }

  /**
   * Request panorama information.
   * @param listener Consumer of the - eventual - information.
   * @param panoId Panorama to load.
   * @param position Position to load panorama from (if none by id).
   * @param zoom Zoom level for panoramas resolved through {@link LatLng2}.
   * @param refine passed on to the request builder.
   * @param preload passed on to the loader for requests by id.
   * @return <code>true</code> if a request was initiated.
   */
  public boolean requestPanorama(PanoramaListener listener,
      String panoId, LatLng2 position, Integer zoom, boolean refine, boolean preload) {
    // Precedence: panorama id, then position with zoom, then position alone.
    if (panoId != null) {
      checkNotNull(listener, "listener");
      checkNotNull(panoId, "panoId");

      String pid = PanoramaInfo.canonicalId(panoId);

      // The raw id is stored, while the pending set uses the canonical id. It is set before the
      // duplicate check, so even a refused request updates it.
      requestKey = panoId;

      // Prevent multiple requests for the same panorama id.
      if (markPending(pid)) {
        return false;
      }

      // Cached metadata is loaded on a background thread.
      if (cache.hasPanorama(pid)) {
        ConfigLoaderTask task = new ConfigLoaderTask(this, listener, pid, preload);
        new Thread(task, "Config-loader").start();
        return true;
      }

      // Otherwise request the metadata by id.
      RequestCallback callback = new RequestCallback(this, listener, null, panoId, preload);
      PanoramaRequestBuilder req = new PanoramaRequestBuilder(callback, panoId);
      req.metadataOnly().setRefine(refine).send();
      return true;
    } else if (zoom != null) {
      int zoomLevel = zoom;
      checkNotNull(listener, "listener");
      checkNotNull(position, "mapPoint");
      // Pair equality compares both elements, so the same position at another zoom is a separate
      // request. Position equality is bitwise.
      Pair mapPoint = new Pair(position, zoomLevel);
      requestKey = mapPoint;

      // Prevent multiple requests for the same position and zoom level.
      if (markPending(mapPoint)) {
        return false;
      }

      // Position requests always pass preload as true.
      RequestCallback callback = new RequestCallback(this, listener, null, mapPoint, true);
      PanoramaRequestBuilder req = new PanoramaRequestBuilder(callback, position, zoomLevel);
      req.metadataOnly().setRefine(refine).send();
      return true;
    } else {
      checkNotNull(listener, "listener");
      checkNotNull(position, "mapPoint");
      requestKey = position;
      // Prevent multiple requests for the same position.
      if (markPending(position)) {
        return false;
      }

      RequestCallback callback = new RequestCallback(this, listener, null, position, true);
      PanoramaRequestBuilder req = new PanoramaRequestBuilder(callback, position);
      req.metadataOnly().setRefine(refine).send();
      return true;
    }
  }

  /**
   * Request panorama information.
   * @param listener Consumer of the - eventual - information.
   * @param req See {@link PanoramaRequest}.
   * @param refine passed on to the request builder.
   * @return <code>true</code> if a request was initiated, <code>false</code> if it is pending.
   */
  public boolean requestPanoramaAt(
      PanoramaIdListener listener, PanoramaRequest req, boolean refine) {
    // Unlike requestPanorama, this leaves requestKey unchanged and performs no null checks.
    if (markPending(req)) {
      return false;
    }
    RequestCallback callback = new RequestCallback(this, null, listener, req, false);
    PanoramaRequestBuilder pbuilder = new PanoramaRequestBuilder(callback, req.getPanoId());
    pbuilder.setLevel(req.getLevel())
            .setArea(req.getX(), req.getY(), req.getRadius())
            .setRefine(refine)
            .send();
    return true;
  }

  /**
   * @param listener
   * @param id
   * @param radius
   * @param refine
   * @return whether a request was initiated.
   */
  public boolean requestPanoramaById(
      PanoramaIdListener listener, String id, int radius, boolean refine) {
    checkNotNull(listener, "listener");
    checkNotNull(id, "panoId");
    return requestPanoramaAt(listener,
        new PanoramaRequest(id, 0, 0, radius, 0), refine);
  }

}
