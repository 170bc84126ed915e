/*
 * Converts LatLngBounds to and from a Parcel as three id-tagged fields: the version code under 1
 * and two LatLng corners under 2 and 3, each decoded by LatLng.CREATOR. readFromParcel does the
 * reading for createFromParcel. writeToParcel writes fields a and b under ids 2 and 3, which the
 * reader takes as southwest and northeast.
 */
package com.google.android.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/**
 * Creates {@link LatLngBounds} objects from a {@link Parcel}.
 * 
 */
public final class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds> {

  /**
   * Reads a {@link LatLngBounds} from a {@link Parcel}.
   */
  public static LatLngBounds readFromParcel(Parcel in) {
    LatLng southwest = null;
    LatLng northeast = null;
    int allowedSize = ParcelReader.readObjectEnd(in);
    int versionCode = 0;
    // Ids may come in any order and unknown ones are skipped. A missing corner is passed to the
    // constructor as null.
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      switch (0xffff & key) {
        case 1:
          versionCode = ParcelReader.readInt(in, key);
          break;
        case 2:
          southwest = (LatLng) ParcelReader.readParcelable(in, key, LatLng.CREATOR);
          break;
        case 3:
          northeast = (LatLng) ParcelReader.readParcelable(in, key, LatLng.CREATOR);
          break;
        default:
          ParcelReader.skipField(in, key);
      }
    }
    // Only an overrun by the last field can leave the position past the end at this point.
    if (in.dataPosition() != allowedSize) {
      throw new ParcelReadException("Overread allowed size end=" + allowedSize, in);
    }
    return new LatLngBounds(versionCode, southwest, northeast);
  }

  @Override
  public LatLngBounds createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public LatLngBounds[] newArray(int size) {
    return new LatLngBounds[size];
  }

  /**
   * Writes a {@link LatLngBounds} to a {@link Parcel}.
   */
  static void writeToParcel(LatLngBounds latLngBounds, Parcel out, int flags) {
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeInt(out, 1, latLngBounds.a());
    ParcelWriter.writeParcelable(out, 2, latLngBounds.a, flags);
    ParcelWriter.writeParcelable(out, 3, latLngBounds.b, flags);
    ParcelWriter.finishObject(out, begin);
  }
}
