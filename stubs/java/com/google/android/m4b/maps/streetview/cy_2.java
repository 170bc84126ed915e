// Stand-in for the maps engine's usage event logger: counts API calls and logs them when flushed.
package com.google.android.m4b.maps.streetview;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public final class cy_2 {
  private final Map<da_2, Integer> counts = new EnumMap<>(da_2.class);

  /** Logs a one-off event now. */
  public void a(da_2 event) {
    Log.i("PanoramaUsage", event.name());
  }

  /** Counts a call. */
  public synchronized void b(da_2 event) {
    Integer n = counts.get(event);
    counts.put(event, n == null ? 1 : n + 1);
  }

  /** Logs and clears the counted calls. */
  public synchronized void a() {
    for (Map.Entry<da_2, Integer> e : counts.entrySet()) {
      Log.i("PanoramaUsage", e.getKey() + " x" + e.getValue());
    }
    counts.clear();
  }
}
