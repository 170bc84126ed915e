// Stand-in for the maps engine's dimension resource ids, pointing at the app's resources.
package com.google.android.m4b.maps;

import com.galverix.dodgemaps.app.R;

public final class r_2 {
  public static final int m = R.dimen.streetview_watermark_margin;
  /** My-location dot radius. */
  public static final int l = R.dimen.my_location_radius;
}
