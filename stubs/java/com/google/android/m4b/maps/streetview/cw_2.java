// Stand-in for the maps engine's tile-overlay options: id, tile provider, z-index, visibility,
// fade-in.
package com.google.android.m4b.maps.streetview;

import com.google.android.maps.model.TileProvider;

public interface cw_2 {
  String a();

  TileProvider d();

  float g();

  boolean i();

  boolean k();
}
