// Stand-in for the maps engine's receiver of the panorama id found for a request (null: none).
package com.google.android.m4b.maps.bj;

public interface PanoramaIdListener {
  void onPanoramaId(PanoramaRequest request, String panoId);
}
