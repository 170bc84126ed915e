/*
 * Carries every marker setting as a final field set once in the constructor: position, texts, icon
 * binder, anchors, flags, rotation, info-window anchor and alpha. Package-level single-letter
 * getters read them back, and writeToParcel hands the whole object to l_2.a.
 */
package com.google.android.m4b.maps.model;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;
import com.google.android.maps.model.LatLng;

/** Options of a marker, in the 14-field parcel layout l_2 reads and writes. */
public final class MarkerOptions implements ParcelableModel {
  public static final l_2 CREATOR = new l_2();

  private final int versionCode;
  private final LatLng position;
  private final String title;
  private final String snippet;
  /**
   * The icon is kept as an IBinder rather than as image data.
   */
  private final IBinder icon;
  /**
   * anchorU and anchorV are the marker's anchor pair; infoWindowAnchorU and infoWindowAnchorV
   * further down are a separate pair for the info window.
   */
  private final float anchorU;
  private final float anchorV;
  private final boolean draggable;
  private final boolean visible;
  private final boolean flat;
  private final float rotation;
  private final float infoWindowAnchorU;
  private final float infoWindowAnchorV;
  private final float alpha;

  MarkerOptions(int versionCode, LatLng position, String title, String snippet, IBinder icon,
      float anchorU, float anchorV, boolean draggable, boolean visible, boolean flat,
      float rotation, float infoWindowAnchorU, float infoWindowAnchorV, float alpha) {
    this.versionCode = versionCode;
    this.position = position;
    this.title = title;
    this.snippet = snippet;
    this.icon = icon;
    this.anchorU = anchorU;
    this.anchorV = anchorV;
    this.draggable = draggable;
    this.visible = visible;
    this.flat = flat;
    this.rotation = rotation;
    this.infoWindowAnchorU = infoWindowAnchorU;
    this.infoWindowAnchorV = infoWindowAnchorV;
    this.alpha = alpha;
  }

  /**
   * The getter letters skip f, so g() and h() return the two marker anchor values.
   */
  int a() { return versionCode; }
  IBinder b() { return icon; }
  LatLng c() { return position; }
  String d() { return title; }
  String e() { return snippet; }
  float g() { return anchorU; }
  float h() { return anchorV; }
  boolean i() { return draggable; }
  boolean j() { return visible; }
  boolean k() { return flat; }
  float l() { return rotation; }
  float m() { return infoWindowAnchorU; }
  float n() { return infoWindowAnchorV; }
  float o() { return alpha; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel flags are forwarded with the object.
    l_2.a(this, out, flags);
  }
}
