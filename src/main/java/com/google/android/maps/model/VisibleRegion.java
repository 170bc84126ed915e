/*
 * Records what the map view shows: its near pair and far pair of corner points, and a LatLngBounds
 * for them, all as public final fields. The public constructor sets version 1, while the
 * package-private constructor accepts any version code. Parcelling goes through
 * VisibleRegionCreator along with the flags.
 */
package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/** The four corners of the visible map area and the bounds that hold them. */
public final class VisibleRegion implements ParcelableModel {
  public static final VisibleRegionCreator CREATOR = new VisibleRegionCreator();

  private final int versionCode;
  public final LatLng nearLeft;
  public final LatLng nearRight;
  public final LatLng farLeft;
  public final LatLng farRight;
  /**
   * Stored exactly as passed; nothing here checks that the bounds hold the four corners.
   */
  public final LatLngBounds latLngBounds;

  public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
      LatLngBounds latLngBounds) {
    this(1, nearLeft, nearRight, farLeft, farRight, latLngBounds);
  }

  VisibleRegion(int versionCode, LatLng nearLeft, LatLng nearRight, LatLng farLeft,
      LatLng farRight, LatLngBounds latLngBounds) {
    this.versionCode = versionCode;
    this.nearLeft = nearLeft;
    this.nearRight = nearRight;
    this.farLeft = farLeft;
    this.farRight = farRight;
    this.latLngBounds = latLngBounds;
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
    VisibleRegionCreator.writeToParcel(this, out, flags);
  }
}
