// Stand-in for the maps engine's receiver of loaded panorama metadata (null: no panorama there).
package com.google.android.m4b.maps.bj;

public interface PanoramaListener {
  void onPanorama(PanoramaInfo panorama);
}
