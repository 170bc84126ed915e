/*
 * Carries a ground overlay's settings as final fields. These are an image held as an IBinder, a
 * position with width and height, bounds, an anchor point, visibility, bearing, z-index and
 * transparency. Only the package-private constructor sets them, package-private one-letter
 * accessors return them, and writeToParcel hands the layout to GroundOverlayOptionsCreator.
 */
package com.google.android.maps.model;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/**
 * Options of a ground overlay: an image (a binder) placed at a position with a size, or over
 * bounds, in the parcel layout GroundOverlayOptionsCreator reads and writes.
 */
public final class GroundOverlayOptions implements ParcelableModel {
  public static final GroundOverlayOptionsCreator CREATOR = new GroundOverlayOptionsCreator();

  private final int versionCode;
  /**
   * The image is kept as a binder handle rather than as pixels, and nothing in this class reads
   * it.
   */
  private final IBinder image;
  private final LatLng position;
  private final float width;
  private final float height;
  private final LatLngBounds bounds;
  private final float anchorU;
  private final float anchorV;
  private final boolean visible;
  private final float bearing;
  private final float zIndex;
  private final float transparency;

  GroundOverlayOptions(int versionCode, IBinder image, LatLng position, float width, float height,
      LatLngBounds bounds, float anchorU, float anchorV, boolean visible, float bearing,
      float zIndex, float transparency) {
    this.versionCode = versionCode;
    this.image = image;
    this.position = position;
    this.width = width;
    this.height = height;
    this.bounds = bounds;
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    this.visible = visible;
    this.bearing = bearing;
    this.zIndex = zIndex;
    this.transparency = transparency;
  }

  /**
   * The accessor letters do not follow field order: a returns the image, c the version code, e
   * through m return position to transparency, and n returns the visibility, although visibility
   * is the ninth constructor argument.
   */
  IBinder a() { return image; }
  int c() { return versionCode; }
  LatLng e() { return position; }
  float f() { return width; }
  float g() { return height; }
  LatLngBounds h() { return bounds; }
  float i() { return anchorU; }
  float j() { return anchorV; }
  float k() { return bearing; }
  float l() { return zIndex; }
  float m() { return transparency; }
  boolean n() { return visible; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    GroundOverlayOptionsCreator.writeToParcel(this, out, flags);
  }
}
