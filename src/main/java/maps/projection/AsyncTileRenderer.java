/*
 * Moves tile drawing off the calling thread: the override of a wraps the bitmap and tile in a
 * RenderTask and hands it to b.execute, and the constructor passes the three views, false and the
 * executor to the superclass.
 */
package maps.projection;

import android.graphics.Bitmap;
import android.view.View;

import java.util.concurrent.Executor;

public final class AsyncTileRenderer extends com.google.android.m4b.maps.bu.a_2 {
  protected AsyncTileRenderer(View view1, View view2, View view3, Executor executor) {
    super(view1, view2, view3, false, executor);
  }

  @Override
  protected final void a(Bitmap bitmap, com.google.android.m4b.maps.r.q_2 tile) {
    this.b.execute(new RenderTask(this, bitmap, tile));
  }
}
