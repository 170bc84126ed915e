package com.google.android.m4b.maps.streetview;

import android.view.View;

import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.StreetViewPanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaLocation;
import com.google.android.maps.model.StreetViewPanoramaOrientation;

/**
 * Interface that must be implemented by classes that wish to be used in
 * the panorama view.
 */

public interface PanoramaController {
  /**
   * Sets the object that receives notifications on panorama changes.
   */
  void setPanoramaChangeListener(PanoramaChangeListener listener);

  /**
   * Sets the panorama position.
   */
  void setPosition(final LatLng location);

  /**
   * Sets the panorama position within the given search radius.
   */
  void setPositionWithRadius(final LatLng location,
                             final int searchRadius);

  /**
   * Animates the camera to the given one over the given duration.
   */
  void animateTo(final StreetViewPanoramaCamera camera,
                 final long ms);

  /**
   * Applies a camera and a panorama id together. PanoramaViewImpl.restoreState calls it with the
   * saved camera, else the options' camera, else the default. The id passed is the saved
   * "position" value, or an empty string when none was saved.
   */
  void setCameraAndPosition(StreetViewPanoramaCamera camera, String panoId);

  /**
   * Sets the object that's notified when camera position changed.
   */
  void setCameraChangeListener(com.google.android.m4b.maps.r.b_2 listener);

  /**
   * Sets the object that's notified when position has changed.
   */
  void setChangeListener(com.google.android.m4b.maps.r.e_2 listener);

  /**
   * Sets the object that's notified when user clicks panorama.
   */
  void setClickListener(com.google.android.m4b.maps.r.h_2 listener);

  /**
   * Sets the panorama by its id.
   */
  void setPanoramaId(String id);

  /**
   * Sets the panorama position, search radius and camera.
   */
  void setPanoramaPosition(String name, final LatLng position, Integer radius,
                           PanoramaCamera camera);

  /**
   * Enable or disable zooming.
   */
  void setZoomEnabled(boolean enabled);

  /**
   * Pauses the panorama.
   */
  void pause();

  /**
   * Enable or disable panning.
   */
  void setPanningEnabled(boolean enabled);

  /**
   * Resumes the panorama.
   */
  void resume();

  /**
   * Enable or disable navigation.
   */
  void setNavigationEnabled(boolean enabled);

  /**
   * Enable or disable street names.
   */
  void setStreetNamesEnabled(boolean enabled);

  /**
   * Get the current panorama location.
   */
  StreetViewPanoramaLocation
  getLocation();

  /**
   * Get the loaded panorama camera.
   */
  StreetViewPanoramaCamera getCamera();

  /**
   * Indicates whether the zoom is enabled.
   */
  boolean isZoomEnabled();

  /**
   * Indicates whether the panning is enabled.
   */
  boolean isPanningEnabled();

  /**
   * Indicates whether the navigation is enabled.
   */
  boolean isNavigationEnabled();

  /**
   * Indicates whether the streetname layer is enabled.
   *
   * @return true if enabled
   */
  boolean isStreetNamesEnabled();

  /**
   * Returns the view that contains this panorama so it can be added to a
   * larger hierarchy.
   */
  View getView();

  /**
   * Converts a position on the screen to an orientation.
   */
  StreetViewPanoramaOrientation orientationAt(int x, int y);

  /**
   * Projects an orientation to screen position.
   */
  Object projectToPoint(StreetViewPanoramaOrientation orientation);
}
