package com.google.android.m4b.maps.streetview;

import com.google.android.maps.model.StreetViewPanoramaLocation;

/**
 * Shows the overlay with the id as attribution when a location arrives, and hides it when the
 * location is null.
 */
final class PanoramaChangeAdapter implements PanoramaChangeListener {
  /**
   * Panorama view which receives change notification.
   */
  private PanoramaViewImpl panorama;

  PanoramaChangeAdapter(PanoramaViewImpl panorama) {
    this.panorama = panorama;
  }

  @Override
  public void onPanoramaChanged(String id,
      StreetViewPanoramaLocation location) {
    if (location != null) {
      panorama.overlay.setAttribution(id);
      panorama.overlay.setVisible(true);
    } else {
      panorama.overlay.setVisible(false);
    }

    // The request is made only for a non-null location and when ay_2.a allows it for this context.
    // The callback receives the result.
    if (location != null && ay_2.a(panorama.context)) {
      // Request data for the location; the callback shows the result.
      bw_2 overlay = new bw_2(location.b, 21.0F);
      overlay.a(new CopyrightToastCallback(panorama));
      ak.h_2.a().c(overlay);
    }
  }
}
