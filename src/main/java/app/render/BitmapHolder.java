package app.render;

import android.graphics.Bitmap;

/**
 * An object that holds a bitmap.
 */
public final class BitmapHolder {

  /**
   * Stored as given; the constructor does not check for null.
   */
  private final Bitmap bitmap;

  public BitmapHolder(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
