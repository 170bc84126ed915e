/*
 * Carries a circle overlay's settings as final fields: center, radius, stroke width and colour,
 * fill colour, z-index and visibility. Only the package-private constructor sets them, and the
 * package-private one-letter accessors return them to code in this package. writeToParcel leaves
 * the parcel layout to CircleOptionsCreator.
 */
package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/** Options of a circle overlay, in the parcel layout CircleOptionsCreator reads and writes. */
public final class CircleOptions implements ParcelableModel {
  public static final CircleOptionsCreator CREATOR = new CircleOptionsCreator();

  private final int versionCode;
  private final LatLng center;
  private final double radius;
  private final float strokeWidth;
  private final int strokeColor;
  private final int fillColor;
  private final float zIndex;
  private final boolean visible;

  CircleOptions(int versionCode, LatLng center, double radius, float strokeWidth, int strokeColor,
      int fillColor, float zIndex, boolean visible) {
    this.versionCode = versionCode;
    this.center = center;
    this.radius = radius;
    this.strokeWidth = strokeWidth;
    this.strokeColor = strokeColor;
    this.fillColor = fillColor;
    this.zIndex = zIndex;
    this.visible = visible;
  }

  /**
   * The accessors follow the constructor's parameter order: a returns the version code, b the
   * center, and so on through h, which returns the visibility.
   */
  int a() { return versionCode; }
  LatLng b() { return center; }
  double c() { return radius; }
  float d() { return strokeWidth; }
  int e() { return strokeColor; }
  int f() { return fillColor; }
  float g() { return zIndex; }
  boolean h() { return visible; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    CircleOptionsCreator.writeToParcel(this, out, flags);
  }
}
