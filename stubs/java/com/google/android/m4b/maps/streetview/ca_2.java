// Stand-in for the maps engine's panorama camera math.
package com.google.android.m4b.maps.streetview;

public final class ca_2 {
  private ca_2() {
  }

  public static float a(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }

  /** Field of view in degrees: 90 at zoom 0, halved by each zoom level (f(-zoom)). */
  public static float f(float exponent) {
    return 90f * (float) Math.pow(2, exponent);
  }
}
