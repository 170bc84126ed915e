// Stand-in for the maps engine's per-marker handle: add, update by change bits, remove, show and
// hide the info window, take the dragged position, bounds, whether its info window is shown.
package com.google.android.m4b.maps.streetview;

import android.graphics.Rect;

public interface bc_2 {
  void a();

  void a(int changes);

  void b();

  void c();

  void d();

  void e();

  Rect i();

  boolean f();
}
