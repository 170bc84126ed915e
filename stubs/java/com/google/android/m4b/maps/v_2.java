// Stand-in for the maps engine's string resource ids, pointing at the app's resources.
package com.google.android.m4b.maps;

import com.galverix.dodgemaps.app.R;

public final class v_2 {
  public static final int i = R.string.streetview_copyright;
  /** Map copyright: year and first-set copyright (res/values/maps_copyright.xml). */
  public static final int A = R.string.maps_copyright_data;
  /** Map copyright: year and both copyright sets. */
  public static final int x = R.string.maps_copyright_both;
  /** Map copyright: year alone. */
  public static final int y = R.string.maps_copyright_year;
  /** Map copyright: year and second-set copyright. */
  public static final int z = R.string.maps_copyright_imagery;
}
