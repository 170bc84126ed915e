// Stand-in for the maps engine's viewport math.
package com.google.android.m4b.maps.bj;

public final class Viewport {
  private Viewport() {
  }

  /** The vertical share of the horizontal field of view: less in a wide view, all of it in a tall one. */
  public static float fieldOfViewScale(float aspectRatio) {
    return aspectRatio > 1 ? 1 / aspectRatio : 1;
  }
}
