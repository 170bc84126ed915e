/*
 * Describes a loaded Street View panorama: links to neighbouring panoramas, the panorama's
 * position and its id, plus a version code. writeToParcel passes itself and the flags to r_2, the
 * class that also serves as CREATOR.
 */
package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.model.r_2;
import com.google.android.m4b.maps.parcel.ParcelableModel;

/** A loaded panorama: a its links, b its position and c its panorama id. */
public final class StreetViewPanoramaLocation implements ParcelableModel {
  public static final r_2 CREATOR = new r_2();

  private final int versionCode;
  /**
   * The constructor stores the caller's array as given, and this public field exposes that same
   * array.
   */
  public final StreetViewPanoramaLink[] a;
  public final LatLng b;
  public final String c;

  public StreetViewPanoramaLocation(int versionCode, StreetViewPanoramaLink[] links,
      LatLng position, String panoId) {
    this.versionCode = versionCode;
    this.a = links;
    this.b = position;
    this.c = panoId;
  }

  /** The version code. */
  public int a() {
    return versionCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    r_2.a(this, out, flags);
  }
}
