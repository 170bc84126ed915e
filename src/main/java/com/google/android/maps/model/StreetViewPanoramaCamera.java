package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.model.p_2;
import com.google.android.m4b.maps.parcel.ParcelableModel;

/** A panorama camera: a is the zoom, b the tilt and c the bearing, in degrees. */
public final class StreetViewPanoramaCamera implements ParcelableModel {
  public static final p_2 CREATOR = new p_2();

  private final int versionCode;
  public final float a;
  public final float b;
  public final float c;

  public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
    this(1, zoom, tilt, bearing);
  }

  public StreetViewPanoramaCamera(int versionCode, float zoom, float tilt, float bearing) {
    this.versionCode = versionCode;
    this.a = zoom;
    this.b = tilt;
    this.c = bearing;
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
    p_2.a(this, out);
  }
}
