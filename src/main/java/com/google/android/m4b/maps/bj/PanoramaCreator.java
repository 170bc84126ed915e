/*
 * A Parcelable creator that rebuilds PanoramaInfo objects from a Parcel and allocates typed
 * PanoramaInfo arrays.
 */
package com.google.android.m4b.maps.bj;

import android.os.Parcel;
import android.os.Parcelable;

final class PanoramaCreator implements Parcelable.Creator {
  @Override
  public PanoramaInfo createFromParcel(Parcel source) {
    return new PanoramaInfo(source);
  }

  @Override
  public PanoramaInfo[] newArray(int size) {
    return new PanoramaInfo[size];
  }
}
