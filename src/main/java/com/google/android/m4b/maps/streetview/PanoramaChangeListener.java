package com.google.android.m4b.maps.streetview;

import com.google.android.maps.model.StreetViewPanoramaLocation;

/**
 * Receives notifications when the panorama changes.
 */
public interface PanoramaChangeListener {

  /**
   * Invoked whenever the panorama has changed.
   * @param location Current location of the panorama, or null if there is none.
   */
  void onPanoramaChanged(String panoId, StreetViewPanoramaLocation location);
}
