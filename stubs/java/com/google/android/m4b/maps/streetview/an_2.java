// Stand-in for the maps engine's feature handle: the feature layer's options, the feature id and
// its position.
package com.google.android.m4b.maps.streetview;

import com.google.android.maps.model.LatLng;

public final class an_2 {
  private final aw_2 layer;
  private final String id;
  private final LatLng position;

  public an_2(aw_2 layer, String id, LatLng position) {
    this.layer = layer;
    this.id = id;
    this.position = position;
  }

  public aw_2 a() {
    return layer;
  }

  @Override
  public String toString() {
    return id + "@" + position;
  }
}
