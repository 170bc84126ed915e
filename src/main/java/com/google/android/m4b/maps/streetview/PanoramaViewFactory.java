package com.google.android.m4b.maps.streetview;

import android.view.LayoutInflater;

import com.google.android.m4b.maps.StreetViewPanoramaOptions;

/**
 * Factory for creating the UI containing the Panorama View.
 */
public interface PanoramaViewFactory {

  /**
   * Creates a panorama view.
   *
   * @param inflater Inflater whose context is used for the view.
   * @param options Options for the panorama.
   * @return The created panorama view.
   */
  PanoramaViewImpl create(LayoutInflater inflater,
      StreetViewPanoramaOptions options);
}
