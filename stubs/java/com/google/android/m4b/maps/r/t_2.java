// Stand-in for the maps engine's panorama delegate interface: the calls a street view panorama takes.
package com.google.android.m4b.maps.r;

import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.StreetViewPanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaLocation;
import com.google.android.maps.model.StreetViewPanoramaOrientation;

public interface t_2 {
  /** The orientation seen at a wrapped screen point. */
  StreetViewPanoramaOrientation a(cp.i_2 screenPoint);

  /** The wrapped screen point of an orientation. */
  cp.i_2 a(StreetViewPanoramaOrientation orientation);

  void a(LatLng position);

  void a(LatLng position, int radius);

  void a(StreetViewPanoramaCamera camera, long durationMs);

  void a(b_2 cameraChangeListener);

  void a(e_2 changeListener);

  void a(h_2 clickListener);

  void a(String panoId);

  /** Zoom gestures on or off. */
  void a(boolean enabled);

  /** Panning gestures on or off. */
  void b(boolean enabled);

  /** Navigation between panoramas on or off. */
  void c(boolean enabled);

  /** Street names on or off. */
  void d(boolean enabled);

  boolean f();

  boolean g();

  boolean h();

  boolean i();

  StreetViewPanoramaCamera j();

  StreetViewPanoramaLocation k();
}
