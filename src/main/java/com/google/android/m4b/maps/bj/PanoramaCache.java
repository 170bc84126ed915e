/*
 * An LRU cache of up to 50 PanoramaInfo entries keyed by panoId. Expired entries are removed when
 * read and reported as missing, and a null id returns null.
 */
package com.google.android.m4b.maps.bj;

import android.util.LruCache;

final class PanoramaCache extends ResourceCache {
  /**
   * Default entry sizing counts each panorama as 1, so this holds 50 entries.
   */
  private final LruCache cache = new LruCache(50);

  public PanoramaInfo getPanorama(String panoId) {
    if (panoId == null) {
      return null;
    }
    PanoramaInfo panorama = (PanoramaInfo) cache.get(panoId);
    if (panorama != null && panorama.isExpired()) {
      // Flush expired panoramas.
      cache.remove(panoId);
      panorama = null;
    }
    return panorama;
  }

  public void putPanorama(PanoramaInfo panoInfo) {
    cache.put(panoInfo.panoId, panoInfo);
  }
}
