/*
 * A Parcelable creator that rebuilds Marker objects through Marker's Parcel constructor and
 * allocates typed Marker arrays.
 */
package com.google.android.m4b.maps.bj;

import android.os.Parcel;
import android.os.Parcelable;

final class MarkerCreator implements Parcelable.Creator {
  @Override
  public Marker createFromParcel(Parcel source) {
    return new Marker(source);
  }

  @Override
  public Marker[] newArray(int size) {
    return new Marker[size];
  }
}
