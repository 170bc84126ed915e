/*
 * Converts CameraPosition to and from a Parcel as id-tagged fields: version code under 1, target
 * under 2, then zoom, bearing and tilt under 3 to 5. readFromParcel holds the decoding so
 * createFromParcel can delegate to it, and writeToParcel must keep the same ids for a round trip
 * to work.
 */
package com.google.android.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/**
 * Creates {@link CameraPosition} objects from a parcel.
 * 
 */
public final class CameraPositionCreator implements Parcelable.Creator<CameraPosition> {

  /**
   * Reads a {@link CameraPosition} from a {@link Parcel}.
   */
  public static CameraPosition readFromParcel(Parcel in) {
    int versionCode = 0;
    int allowedSize = ParcelReader.readObjectEnd(in);
    LatLng target = null;
    float zoom = 0f;
    float bearing = 0f;
    float tilt = 0f;
    // Fields may arrive in any order and unknown ids are skipped. A field that never arrives
    // leaves the target null or the float at 0.
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      switch (0xffff & key) {
        case 1:
          versionCode = ParcelReader.readInt(in, key);
          break;
        case 2:
          target = (LatLng) ParcelReader.readParcelable(in, key, LatLng.CREATOR);
          break;
        case 3:
          zoom = ParcelReader.readFloat(in, key);
          break;
        case 4:
          bearing = ParcelReader.readFloat(in, key);
          break;
        case 5:
          tilt = ParcelReader.readFloat(in, key);
          break;
        default:
          ParcelReader.skipField(in, key);
      }
    }
    // Reaching this point with the position past the end means the last field overran the object.
    if (in.dataPosition() != allowedSize) {
      throw new ParcelReadException("Overread allowed size end=" + allowedSize, in);
    }
    return new CameraPosition(versionCode, target, zoom, bearing, tilt);
  }

  @Override
  public CameraPosition createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public CameraPosition[] newArray(int size) {
    return new CameraPosition[size];
  }

  /**
   * Writes a {@link CameraPosition} to a {@link Parcel}.
   */
  static void writeToParcel(CameraPosition instance, Parcel out, int flags) {
    // finishObject needs the position beginObject returns to close this object.
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeInt(out, 1, instance.a());
    ParcelWriter.writeParcelable(out, 2, instance.a, flags);
    ParcelWriter.writeFloat(out, 3, instance.b);
    ParcelWriter.writeFloat(out, 4, instance.c);
    ParcelWriter.writeFloat(out, 5, instance.d);
    ParcelWriter.finishObject(out, begin);
  }
}
