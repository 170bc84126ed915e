// Stand-in for the maps engine's marker-manager delegate: makes the handle of a new marker.
package com.google.android.m4b.maps.streetview;

public interface be_2 {
  bc_2 a(bb_2 model);
}
