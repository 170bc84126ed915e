// Stand-in for the maps engine's tile renderer base: draws view a into tile bitmaps on executor b
// and hands each finished tile to its callback.
package com.google.android.m4b.maps.bu;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.m4b.maps.r.q_2;

import java.util.concurrent.Executor;

public abstract class a_2 implements com.google.android.m4b.maps.streetview.bz_2 {
  public final View a;
  protected final Executor b;

  protected a_2(View content, View frame, View overlay, boolean flag, Executor executor) {
    this.a = content;
    this.b = executor;
  }

  /** Renders one tile into the bitmap and hands it to the callback. */
  protected abstract void a(Bitmap bitmap, q_2 tile);

  /** Called once view a is drawn into the bitmap; the host draws nothing more here. */
  public void a(Bitmap bitmap, boolean flag) {
  }

  public static void b(q_2 tile, Bitmap bitmap) {
    tile.a(bitmap);
  }
}
