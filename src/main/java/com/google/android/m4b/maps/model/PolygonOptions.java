/*
 * Stores a polygon's outline, holes, stroke, fill, z-index and two flags in final fields set by
 * the constructor, and writes itself through m_2.a.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

/** Options of a polygon: its outline points and holes, in the parcel layout m_2 reads and writes. */
public final class PolygonOptions implements ParcelableModel {
  public static final m_2 CREATOR = new m_2();

  private final int versionCode;
  /**
   * Both lists are raw ArrayLists, so their element types are not checked at compile time and
   * callers must cast what they read.
   */
  private final ArrayList points;
  private final ArrayList holes;
  private final float strokeWidth;
  private final int strokeColor;
  private final int fillColor;
  private final float zIndex;
  private final boolean visible;
  private final boolean geodesic;

  PolygonOptions(int versionCode, ArrayList points, ArrayList holes, float strokeWidth,
      int strokeColor, int fillColor, float zIndex, boolean visible, boolean geodesic) {
    this.versionCode = versionCode;
    this.points = points;
    this.holes = holes;
    this.strokeWidth = strokeWidth;
    this.strokeColor = strokeColor;
    this.fillColor = fillColor;
    this.zIndex = zIndex;
    this.visible = visible;
    this.geodesic = geodesic;
  }

  int a() { return versionCode; }
  /**
   * b() returns the holes and c() the outline points, and the getter letters skip d.
   */
  List b() { return holes; }
  List c() { return points; }
  float e() { return strokeWidth; }
  int f() { return strokeColor; }
  int g() { return fillColor; }
  float h() { return zIndex; }
  boolean i() { return visible; }
  boolean j() { return geodesic; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // No flags are forwarded to m_2.a.
    m_2.a(this, out);
  }
}
