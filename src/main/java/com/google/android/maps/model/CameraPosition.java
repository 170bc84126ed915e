/*
 * Holds one immutable camera state (target, zoom, bearing and tilt) that can be sent through an
 * Android Parcel. writeToParcel passes the whole object and the flags to CameraPositionCreator,
 * which defines the parcel layout. Equality and hashing use only the four camera values, so
 * positions built with different version codes can still be equal.
 */
package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/** A camera: a is the target, b the zoom, c the bearing and d the tilt. */
public final class CameraPosition implements ParcelableModel {
  public static final CameraPositionCreator CREATOR = new CameraPositionCreator();

  /**
   * Used only by a() and by parcelling; equals, hashCode and toString all ignore it.
   */
  private final int versionCode;
  public final LatLng a;
  public final float b;
  public final float c;
  public final float d;

  public CameraPosition(LatLng target, float zoom, float bearing, float tilt) {
    // Every position built through this public constructor carries version 1.
    this(1, target, zoom, bearing, tilt);
  }

  CameraPosition(int versionCode, LatLng target, float zoom, float bearing, float tilt) {
    this.versionCode = versionCode;
    this.a = target;
    this.b = zoom;
    this.c = bearing;
    this.d = tilt;
  }

  /** The version code. */
  final int a() {
    return versionCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    CameraPositionCreator.writeToParcel(this, out, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CameraPosition)) return false;
    CameraPosition other = (CameraPosition) o;
    return java.util.Objects.equals(a, other.a) && b == other.b && c == other.c && d == other.d;
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(a, b, c, d);
  }

  @Override
  public String toString() {
    return "CameraPosition{target=" + a + ", zoom=" + b + ", bearing=" + c + ", tilt=" + d + "}";
  }
}
