// Stand-in for the maps engine's projection interface: screen points to and from positions.
package com.google.android.m4b.maps.streetview;

import android.graphics.Point;

import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.VisibleRegion;

public interface br_2 {
  Point a(LatLng position);

  LatLng a(Point point);

  VisibleRegion a();
}
