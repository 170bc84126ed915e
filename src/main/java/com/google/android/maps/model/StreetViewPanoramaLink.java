package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.model.q_2;
import com.google.android.m4b.maps.parcel.ParcelableModel;

/** A link to a neighbouring panorama: a is its panorama id, b the bearing towards it. */
public final class StreetViewPanoramaLink implements ParcelableModel {
  public static final q_2 CREATOR = new q_2();

  private final int versionCode;
  public final String a;
  public final float b;

  public StreetViewPanoramaLink(int versionCode, String panoId, float bearing) {
    this.versionCode = versionCode;
    this.a = panoId;
    this.b = bearing;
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
    q_2.a(this, out);
  }
}
