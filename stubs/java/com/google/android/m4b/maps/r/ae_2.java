// Stand-in for the maps engine's bundle helpers: parcelables kept under a key, read with the engine's
// class loader.
package com.google.android.m4b.maps.r;

import android.os.Bundle;
import android.os.Parcelable;

public final class ae_2 {
  private ae_2() {
  }

  public static Parcelable a(Bundle bundle, String key) {
    if (bundle == null) {
      return null;
    }
    bundle.setClassLoader(ae_2.class.getClassLoader());
    return bundle.getParcelable(key);
  }

  public static void a(Bundle bundle, String key, Parcelable value) {
    bundle.putParcelable(key, value);
  }
}
