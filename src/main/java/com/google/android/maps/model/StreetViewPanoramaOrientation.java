/*
 * Holds a Street View viewing direction as public tilt and bearing values in degrees, plus a
 * version code. The public constructor always sets version 1. writeToParcel hands the layout to
 * StreetViewPanoramaOrientationCreator without passing on the flags.
 */
package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/** A direction seen from a panorama: tilt and bearing in degrees. */
public final class StreetViewPanoramaOrientation implements ParcelableModel {
  public static final StreetViewPanoramaOrientationCreator CREATOR =
      new StreetViewPanoramaOrientationCreator();

  private final int versionCode;
  public final float tilt;
  public final float bearing;

  public StreetViewPanoramaOrientation(float tilt, float bearing) {
    this(1, tilt, bearing);
  }

  StreetViewPanoramaOrientation(int versionCode, float tilt, float bearing) {
    this.versionCode = versionCode;
    this.tilt = tilt;
    this.bearing = bearing;
  }

  int getVersionCode() {
    return versionCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    StreetViewPanoramaOrientationCreator.writeToParcel(this, out);
  }
}
