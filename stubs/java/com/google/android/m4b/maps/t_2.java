// Stand-in for the maps engine's integer resource ids, pointing at the app's resources.
package com.google.android.m4b.maps;

import com.galverix.dodgemaps.app.R;

public final class t_2 {
  /** My-location accuracy circle colour. */
  public static final int a = R.integer.my_location_circle_color;
  /** My-location dot colour. */
  public static final int b = R.integer.my_location_dot_color;
}
