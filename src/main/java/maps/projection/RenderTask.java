/*
 * Runnable that AsyncTileRenderer submits for each tile. run wraps the bitmap in a Canvas and
 * calls owner.a.draw on it, then owner.a with the bitmap and flag, then AsyncTileRenderer.b with
 * the tile and bitmap, in that order.
 */
package maps.projection;

import android.graphics.Bitmap;
import android.graphics.Canvas;

final class RenderTask implements Runnable {
  private AsyncTileRenderer owner;
  private Bitmap bitmap;
  private boolean flag;
  private com.google.android.m4b.maps.r.q_2 tile;

  RenderTask(AsyncTileRenderer owner, Bitmap bitmap, com.google.android.m4b.maps.r.q_2 tile) {
    this.owner = owner;
    this.bitmap = bitmap;
    // flag starts false and nothing in this class changes it.
    this.flag = false;
    this.tile = tile;
  }

  @Override
  public final void run() {
    Canvas canvas = new Canvas(this.bitmap);
    this.owner.a.draw(canvas);
    this.owner.a(this.bitmap, this.flag);
    AsyncTileRenderer.b(this.tile, this.bitmap);
  }
}
