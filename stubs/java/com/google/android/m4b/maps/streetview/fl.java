// Stand-in for the maps engine's ground-overlay handle: remove, options changed (bits).
package com.google.android.m4b.maps.streetview;

public interface fl {
  void a();

  void a(int changes);
}
