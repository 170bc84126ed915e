// Stand-in for the maps engine's map-loaded delegate: a(cb) and b(cb) queue callbacks run once
// the map is ready.
package com.google.android.m4b.maps.streetview;

import com.google.android.m4b.maps.r.cb_2;

public interface af_2 {
  void a(cb_2 callback);

  void b(cb_2 callback);
}
