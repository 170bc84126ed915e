// Stand-in for the maps engine's overlay-factory delegate: feature layers, polygons and polylines,
// tile overlays, ground overlays, and the listeners of features.
package com.google.android.m4b.maps.streetview;

import com.google.android.m4b.maps.r.ck_2;

public interface bl_2 {
  ax_2 a(aw_2 options);

  bn_2 a(bm_2 options, boolean polygon);

  cx_2 a(cw_2 options);

  fl a(fk options);

  void a(as_2 listener);

  void a(ck_2 listener);
}
