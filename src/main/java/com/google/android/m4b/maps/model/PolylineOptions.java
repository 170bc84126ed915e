/*
 * Stores a polyline's points, width, colour, z-index and two flags in final fields, and writes
 * itself through n_2.a.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

/** Options of a polyline, in the parcel layout n_2 reads and writes. */
public final class PolylineOptions implements ParcelableModel {
  public static final n_2 CREATOR = new n_2();

  private final int versionCode;
  /**
   * A raw ArrayList stored as given, not copied, so b() returns the caller's own list.
   */
  private final ArrayList points;
  private final float width;
  private final int color;
  private final float zIndex;
  private final boolean visible;
  private final boolean geodesic;

  PolylineOptions(int versionCode, ArrayList points, float width, int color, float zIndex,
      boolean visible, boolean geodesic) {
    this.versionCode = versionCode;
    this.points = points;
    this.width = width;
    this.color = color;
    this.zIndex = zIndex;
    this.visible = visible;
    this.geodesic = geodesic;
  }

  /**
   * Unlike the polygon options, the getters run a to g in field order.
   */
  int a() { return versionCode; }
  List b() { return points; }
  float c() { return width; }
  int d() { return color; }
  float e() { return zIndex; }
  boolean f() { return visible; }
  boolean g() { return geodesic; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The flags argument is not passed on.
    n_2.a(this, out);
  }
}
