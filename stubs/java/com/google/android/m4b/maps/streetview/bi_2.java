// Stand-in for the maps engine's my-location delegate: show, move to a fix, hide.
package com.google.android.m4b.maps.streetview;

import android.location.Location;

public interface bi_2 {
  void a();

  void a(Location location);

  void b();
}
