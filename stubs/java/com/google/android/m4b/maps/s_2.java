// Stand-in for the maps engine's drawable resource ids, pointing at the app's resources.
package com.google.android.m4b.maps;

import com.galverix.dodgemaps.app.R;

public final class s_2 {
  public static final int V = R.drawable.streetview_watermark;
}
