// Stand-in for the maps engine's tile request callback: receives the finished tile image.
package com.google.android.m4b.maps.r;

import android.graphics.Bitmap;

public interface q_2 {
  void a(Bitmap tile);
}
