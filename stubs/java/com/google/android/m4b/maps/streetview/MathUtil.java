// Stand-in for the maps engine's float math helpers.
package com.google.android.m4b.maps.streetview;

public final class MathUtil {
  private MathUtil() {
  }

  public static float toRadians(float degrees) {
    return (float) Math.toRadians(degrees);
  }
}
