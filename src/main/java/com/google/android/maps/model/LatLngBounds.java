package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/**
 * A latitude/longitude aligned rectangle: a is the southwest corner, b the northeast corner.
 * The longitude range runs east from a to b and may cross the 180th meridian.
 */
public final class LatLngBounds implements ParcelableModel {
  public static final LatLngBoundsCreator CREATOR = new LatLngBoundsCreator();

  private final int versionCode;
  public final LatLng a;
  public final LatLng b;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this(1, southwest, northeast);
  }

  LatLngBounds(int versionCode, LatLng southwest, LatLng northeast) {
    this.versionCode = versionCode;
    this.a = southwest;
    this.b = northeast;
  }

  /** The version code. */
  final int a() {
    return versionCode;
  }

  /** Degrees the west edge must move west to reach the longitude. */
  static double access$000(double west, double longitude) {
    return ((west - longitude) % 360.0 + 360.0) % 360.0;
  }

  /** Degrees the east edge must move east to reach the longitude. */
  static double access$100(double east, double longitude) {
    return ((longitude - east) % 360.0 + 360.0) % 360.0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    LatLngBoundsCreator.writeToParcel(this, out, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LatLngBounds)) return false;
    LatLngBounds other = (LatLngBounds) o;
    return java.util.Objects.equals(a, other.a) && java.util.Objects.equals(b, other.b);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(a, b);
  }

  @Override
  public String toString() {
    return "LatLngBounds{southwest=" + a + ", northeast=" + b + "}";
  }
}
