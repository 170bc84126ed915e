// Stand-in for the maps engine's context wrapper: the engine's views use the host's context as it is.
package com.google.android.m4b.maps.streetview;

import android.content.Context;

public final class i_2 {
  private i_2() {
  }

  public static Context a(Context context, n_2 environment) {
    return context;
  }
}
