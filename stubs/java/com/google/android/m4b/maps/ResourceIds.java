// Stand-in for the maps engine's array resource ids, pointing at the app's resources.
package com.google.android.m4b.maps;

import com.galverix.dodgemaps.app.R;

public final class ResourceIds {
  public static final int direction_labels = R.array.direction_labels;
  public static final int direction_descriptions = R.array.direction_descriptions;
}
