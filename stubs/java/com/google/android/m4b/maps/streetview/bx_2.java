// Stand-in for the maps engine's copyright request callback.
package com.google.android.m4b.maps.streetview;

public interface bx_2 {
  void a(bw_2 request);
}
