// Stand-in for the maps engine's feature-overlay listener: features in an area, features loaded,
// the shown feature and its dismissal.
package com.google.android.m4b.maps.streetview;

import com.google.android.maps.model.LatLngBounds;

import java.util.List;

public interface as_2 {
  void a(LatLngBounds area, List features);

  void a(List features);

  void b();

  an_2 c();
}
