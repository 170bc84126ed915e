// Stand-in for the maps engine's feature-layer handle: remove, options changed (bits), add item.
package com.google.android.m4b.maps.streetview;

import proto.E6PointBuilder;

public interface ax_2 {
  void a();

  void a(int changes);

  void a(E6PointBuilder item);
}
