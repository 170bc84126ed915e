// Stand-in for the maps engine's polygon/polyline options: id, points, holes, stroke width,
// stroke colour, fill colour, visibility, z-index.
package com.google.android.m4b.maps.streetview;

import java.util.List;

public interface bm_2 {
  String a();

  List b();

  List d();

  float e();

  int f();

  int g();

  boolean h();

  float i();
}
