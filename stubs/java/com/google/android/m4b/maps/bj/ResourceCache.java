// Stand-in for the maps engine's panorama metadata cache type; PanoramaCache is the one in use.
package com.google.android.m4b.maps.bj;

public abstract class ResourceCache {
  public abstract PanoramaInfo getPanorama(String panoId);

  public abstract void putPanorama(PanoramaInfo panorama);

  public boolean hasPanorama(String panoId) {
    return getPanorama(panoId) != null;
  }
}
