// Stand-in for the maps engine's environment for one context: it makes the context's resources the
// engine's resources (m_2).
package com.google.android.m4b.maps.streetview;

import android.content.Context;

public final class n_2 {
  private n_2() {
  }

  public static n_2 a(Context context) {
    m_2.resources = context.getResources();
    return new n_2();
  }
}
