// Stand-in for the maps engine's keeper of the tile parameters the server controls: a() takes the current ones;
// when they differ from those stored at an earlier start, they replace them and the callback runs.
package com.google.android.m4b.maps.streetview;

import android.content.SharedPreferences;
import android.util.Base64;

import proto.E6PointBuilder;

public final class dv {
  private static final String KEY = "tileParams";
  private final SharedPreferences preferences;
  private final dw callback;

  public dv(n_2 settings, SharedPreferences preferences, dw callback) {
    this.preferences = preferences;
    this.callback = callback;
  }

  public synchronized void a(E6PointBuilder params) {
    String current = Base64.encodeToString(params.toBytes(), Base64.NO_WRAP);
    String stored = preferences.getString(KEY, null);
    if (!current.equals(stored)) {
      preferences.edit().putString(KEY, current).apply();
      if (stored != null) {
        callback.a();
      }
    }
  }
}
