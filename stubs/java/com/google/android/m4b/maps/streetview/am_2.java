// Stand-in for the maps engine's completion callback of a feature request.
package com.google.android.m4b.maps.streetview;

public interface am_2 {
  void a();
}
