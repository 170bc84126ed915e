// Stand-in for the maps engine's per-context panorama preferences; there is nothing to load here.
package com.google.android.m4b.maps.streetview;

import android.content.Context;

public final class bs_2 {
  private bs_2() {
  }

  public static bs_2 a(Context context) {
    return new bs_2();
  }

  public void a() {
  }
}
