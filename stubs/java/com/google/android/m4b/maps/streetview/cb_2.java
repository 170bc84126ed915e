// Stand-in for the maps engine's holder of a created panorama, handed to panorama callbacks.
package com.google.android.m4b.maps.streetview;

import com.google.android.m4b.maps.r.t_2;

public class cb_2 {
  public t_2 b;
}
