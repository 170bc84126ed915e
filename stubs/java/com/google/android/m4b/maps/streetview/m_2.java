// Stand-in for the maps engine's resources holder: the resources of the context the engine started in.
package com.google.android.m4b.maps.streetview;

import android.content.res.Resources;

public final class m_2 {
  static Resources resources;

  private m_2() {
  }

  public static Resources a() {
    return resources;
  }
}
