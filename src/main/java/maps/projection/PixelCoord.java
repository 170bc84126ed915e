package maps.projection;

import com.google.android.m4b.maps.g.w_2;

/**
 * World pixel coordinates as produced by MercatorProjection.project; x grows east and y grows
 * south. Fields are public and mutable.
 */
public final class PixelCoord {
  public long pixelX;
  public long pixelY;

  public PixelCoord(long pixelX, long pixelY) {
    this.pixelX = pixelX;
    this.pixelY = pixelY;
  }

  @Override
  public final boolean equals(Object x) {
    if (this == x) {
      return true;
    }
    if (x == null || !(x instanceof PixelCoord)) {
      return false;
    }
    PixelCoord that = (PixelCoord) x;
    if (!w_2.a(Long.valueOf(this.pixelX), Long.valueOf(that.pixelX))
        || !w_2.a(Long.valueOf(this.pixelY), Long.valueOf(that.pixelY))) {
      return false;
    }
    return true;
  }
}
