// Stand-in for the maps engine's ground-overlay options: id, bearing, bounds, anchor u and v,
// transparency, z-index, visibility, image.
package com.google.android.m4b.maps.streetview;

import android.graphics.Bitmap;

import com.google.android.maps.model.LatLngBounds;

public interface fk {
  String a();

  float e();

  LatLngBounds g();

  float k();

  float l();

  float n();

  float p();

  boolean r();

  Image s();

  /** The overlay's image. */
  interface Image {
    Bitmap c();
  }
}
