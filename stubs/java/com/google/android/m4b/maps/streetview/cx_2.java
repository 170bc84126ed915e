// Stand-in for the maps engine's tile-overlay handle: remove, options changed (bits), clear the
// tile cache.
package com.google.android.m4b.maps.streetview;

public interface cx_2 {
  void a();

  void onInvalidate(int flags);

  void invalidate();
}
