// Stand-in for the maps engine's polygon/polyline handle: remove, options changed (bits).
package com.google.android.m4b.maps.streetview;

public interface bn_2 {
  void a();

  void a(int changes);
}
