// Stand-in for the maps engine's copyright request for a position and zoom; it holds the notices the
// copyright server answered with.
package com.google.android.m4b.maps.streetview;

import com.google.android.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class bw_2 {
  public final LatLng position;
  public final float zoom;
  private final List<by_2> notices = new ArrayList<>();
  private bx_2 callback;

  public bw_2(LatLng position, float zoom) {
    this.position = position;
    this.zoom = zoom;
  }

  public void a(bx_2 callback) {
    this.callback = callback;
  }

  /** Completes the request with the server's notices. */
  public void a(List<by_2> answer) {
    notices.addAll(answer);
    if (callback != null) {
      callback.a(this);
    }
  }

  public by_2 i() {
    return notices.get(0);
  }

  public int j() {
    return notices.size();
  }
}
