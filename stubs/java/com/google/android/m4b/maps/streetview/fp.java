// Stand-in for the maps engine's loaded-building event: the loader, the building and the options.
package com.google.android.m4b.maps.streetview;

public final class fp {
  public final e_2 loader;
  public final fq building;
  public final cy_2 options;

  public fp(e_2 loader, fq building, cy_2 options) {
    this.loader = loader;
    this.building = building;
    this.options = options;
  }
}
