// Stand-in for the maps engine's host options of a map view: the view drawn over the map in snapshots (a()) and
// the GL view's option (e()).
package com.google.android.m4b.maps.streetview;

import android.view.View;

public final class du {
  private final View overlay;
  private final boolean option;

  public du(View overlay, boolean option) {
    this.overlay = overlay;
    this.option = option;
  }

  public View a() {
    return overlay;
  }

  public boolean e() {
    return option;
  }
}
