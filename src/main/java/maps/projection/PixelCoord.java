/*
 * Pair of long world-pixel coordinates, as returned by MercatorProjection.project, compared by
 * value.
 */
package maps.projection;

import com.google.common.base.Objects;

public final class PixelCoord {
  /**
   * Both coordinates are public and non-final, so callers can change them after construction.
   */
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
    // Two instances are equal only when both coordinates match exactly.
    if (!Objects.equal(Long.valueOf(this.pixelX), Long.valueOf(that.pixelX))
        || !Objects.equal(Long.valueOf(this.pixelY), Long.valueOf(that.pixelY))) {
      return false;
    }
    return true;
  }
}
