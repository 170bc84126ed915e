/*
 * Converts between latitude/longitude and screen pixels for one camera, view size, zoom factor and
 * padding, using spherical Mercator. project maps a coordinate into a square world pixel space
 * whose side is getWorldSize. The two a conversions subtract the camera target's world position
 * and add centerOffset, the middle of the padded area. a() builds the visible region by inverting
 * the four padded corners. Instances never change after construction and are compared by value.
 */
package maps.projection;

import android.graphics.Point;

import com.google.android.m4b.maps.streetview.br_2;
import com.google.android.maps.model.CameraPosition;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.LatLngBounds;
import com.google.android.maps.model.VisibleRegion;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Arrays;

public final class MercatorProjection implements br_2 {
  public final int paddingLeft;
  public final int paddingTop;
  public final int paddingRight;
  public final int paddingBottom;
  public final CameraPosition cameraPosition;
  public final int viewWidth;
  public final int viewHeight;
  public final double zoomLevel;
  private final double cameraScale;
  private final Point centerOffset;

  /**
   * Throws NullPointerException on a null cameraPosition. centerOffset is the centre of the area
   * left after padding: a width of 1080 with paddings 100 left and 200 right gives 100 + 780 / 2 =
   * 490, and integer division drops any half pixel.
   */
  public MercatorProjection(CameraPosition cameraPosition, int widthPixels, int heightPixels, 
      double zoomLevel, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
    Preconditions.checkNotNull(cameraPosition);
    this.paddingLeft = paddingLeft;
    this.paddingTop = paddingTop;
    this.paddingRight = paddingRight;
    this.paddingBottom = paddingBottom;
    this.cameraPosition = cameraPosition;
    this.viewWidth = widthPixels;
    this.viewHeight = heightPixels;
    this.zoomLevel = zoomLevel;
    // Read once here and used as the power-of-two exponent in getWorldSize for every later
    // conversion.
    this.cameraScale = cameraPosition.b;
    this.centerOffset = new Point(paddingLeft + (viewWidth - paddingLeft - paddingRight) / 2,
        paddingTop + (viewHeight - paddingTop - paddingBottom) / 2);
  }

  /**
   * Side of the world square in pixels: 256 doubled cameraScale times, then multiplied by
   * zoomLevel. For example, cameraScale 2 and zoomLevel 1.5 give 256 * 4 * 1.5 = 1536, and a
   * fractional cameraScale scales smoothly between powers of two.
   */
  public static double getWorldSize(double cameraScale, double zoomLevel) {
    return 256.0d * Math.pow(2.0d, cameraScale) * zoomLevel;
  }

  // Spherical Mercator projection of a coordinate into world pixel space.
  public static PixelCoord project(LatLng latLng, double cameraScale, double zoomLevel) {
    // A negative cameraScale throws IllegalArgumentException; zoomLevel is not checked.
    Preconditions.checkArgument(cameraScale >= 0.0d);
    Preconditions.checkNotNull(latLng);
    double lng = latLng.longitude;
    double worldSize = getWorldSize(cameraScale, zoomLevel);
    double wsx = worldSize / 2.0d;
    double wsy = worldSize / 2.0d;
    double sinLat = Math.sin(Math.toRadians(latLng.latitude));
    // x is linear in longitude: -180 maps to 0, 0 maps to worldSize / 2 and 180 maps to worldSize.
    lng = (lng / 360.0d) * worldSize + wsx;
    // y is worldSize / 2 minus worldSize * ln((1 + sin) / (1 - sin)) / (4π), so the equator lands
    // at worldSize / 2 and northern latitudes get smaller y. As latitude approaches ±90 the log
    // grows without bound.
    double lat = wsy - (worldSize * (Math.log((1.0d + sinLat) / (1.0d - sinLat)) / 4.0d / 3.141592653589793d));
    // The long casts truncate toward zero, so sub-pixel precision is lost before any screen offset
    // is taken.
    return new PixelCoord((long) lng, (long) lat);
  }

  /**
   * Screen position of a coordinate: its world pixel minus the camera target's world pixel,
   * shifted so that the target lands on centerOffset.
   */
  @Override
  public final Point a(LatLng latLng) {
    PixelCoord pixelCoord = project(latLng, this.cameraScale, this.zoomLevel);
    PixelCoord camPixelCoord = project(
    		this.cameraPosition.a, this.cameraScale, this.zoomLevel);
    long x = pixelCoord.pixelX - camPixelCoord.pixelX;
    long worldSize = getWorldWidth();
    // Wrap horizontally to the copy of the world nearest the camera.
    if (x > worldSize / 2) {
      x -= worldSize;
    } else if (x < (-worldSize) / 2) {
      x += worldSize;
    }
    // Only x is wrapped; the y difference is used as is. Both sums are narrowed to int by casting.
    return new Point((int) (x + ((long) this.centerOffset.x)), 
        (int) ((pixelCoord.pixelY - camPixelCoord.pixelY) + ((long) this.centerOffset.y)));
  }

  /**
   * Inverse of a(LatLng). The screen point is moved back into world pixels around the camera
   * target, then latitude = 2·atan(exp(2π(0.5 − y/w))) − π/2 and longitude = (x/w − 0.5)·360°. For
   * example, y = w/2 gives 2·atan(1) − π/2 = 0, the equator. This method does no horizontal
   * wrapping.
   */
  @Override
  public final LatLng a(Point point) {
    PixelCoord camPixelCoord = project(this.cameraPosition.a, this.cameraScale, this.zoomLevel);
    PixelCoord pixelCoord = new PixelCoord(
        (camPixelCoord.pixelX - ((long) this.centerOffset.x)) + ((long) point.x), 
        (camPixelCoord.pixelY - ((long) this.centerOffset.y)) + ((long) point.y));
    double w2 = getWorldSize(this.cameraScale, this.zoomLevel);
    return new LatLng(Math.toDegrees(
    		(Math.atan(Math.exp((0.5d + ((double) (-pixelCoord.pixelY) / w2)) * 6.283185307179586d)) * 2.0d) 
    		- 1.5707963267948966d), Math.toDegrees((((double) pixelCoord.pixelX / w2) - 0.5d) * 6.283185307179586d));
  }

  /**
   * Converts the four corners of the padded area with a(Point). The bottom pair is passed as the
   * near corners and the top pair as the far ones, and the bounds are built from bottomLeft and
   * topRight.
   */
  @Override
  public final VisibleRegion a() {
    LatLng topLeft = a(new Point(this.paddingLeft, this.paddingTop));
    LatLng topRight = a(new Point(this.viewWidth - this.paddingRight, this.paddingTop));
    LatLng bottomLeft = a(new Point(this.paddingLeft, this.viewHeight - this.paddingBottom));
    LatLng bottomRight = a(
        new Point(this.viewWidth - this.paddingRight, this.viewHeight - this.paddingBottom));
    return new VisibleRegion(bottomLeft, bottomRight, topLeft, topRight, 
    		new LatLngBounds(bottomLeft, topRight));
  }

  /**
   * World size truncated to whole pixels; a(LatLng) uses it for the horizontal wrap.
   */
  public final long getWorldWidth() {
    return (long) getWorldSize(this.cameraScale, this.zoomLevel);
  }

  /**
   * Compares the camera, view size, zoomLevel and all four paddings. cameraScale and centerOffset
   * are derived from these, so they are not compared. zoomLevel is compared through Double.equals,
   * which treats NaN as equal to NaN and 0.0 as unequal to -0.0.
   */
  @Override
  public final boolean equals(Object x) {
    if (this == x) {
      return true;
    }
    if (x == null || !(x instanceof MercatorProjection)) {
      return false;
    }
    MercatorProjection that = (MercatorProjection) x;
    if (!Objects.equal(this.cameraPosition, that.cameraPosition)
        || !Objects.equal(Integer.valueOf(this.viewWidth), Integer.valueOf(that.viewWidth))
        || !Objects.equal(Integer.valueOf(this.viewHeight), Integer.valueOf(that.viewHeight))
        || !Objects.equal(Double.valueOf(this.zoomLevel), Double.valueOf(that.zoomLevel))
        || !Objects.equal(Integer.valueOf(this.paddingLeft), Integer.valueOf(that.paddingLeft))
        || !Objects.equal(Integer.valueOf(this.paddingTop), Integer.valueOf(that.paddingTop))
        || !Objects.equal(Integer.valueOf(this.paddingRight), Integer.valueOf(that.paddingRight))
        || !Objects.equal(Integer.valueOf(this.paddingBottom), Integer.valueOf(that.paddingBottom))) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same eight values that equals compares, which keeps the two methods consistent.
   */
  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{this.cameraPosition, Integer.valueOf(this.viewWidth),
        Integer.valueOf(this.viewHeight), Double.valueOf(this.zoomLevel), Integer.valueOf(this.paddingLeft),
        Integer.valueOf(this.paddingTop), Integer.valueOf(this.paddingRight), Integer.valueOf(this.paddingBottom)});
  }
}
