/*
 * Converts CircleOptions to and from a Parcel as fields tagged with ids 1 to 8: version code,
 * center, radius, stroke width, stroke color, fill color, z-index and visibility. The read loop
 * fills locals from whichever ids appear, then passes them to the constructor in that same order.
 * writeToParcel emits the same ids from the accessors a() through h(), so a change to one side
 * needs the matching change on the other.
 */
package com.google.android.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/**
 * Creates {@link CircleOptions} objects from a parcel.
 */
public final class CircleOptionsCreator implements Parcelable.Creator<CircleOptions> {

  /** Reads a {@link CircleOptions} from a {@link Parcel}. */
  public static CircleOptions readFromParcel(Parcel in) {
    int allowedSize = ParcelReader.readObjectEnd(in);
    LatLng center = null;
    int strokeColor = 0;
    int fillColor = 0;
    int versionCode = 0;
    double radius = 0.0;
    float strokeWidth = 0.0f;
    float zIndex = 0.0f;
    boolean visibility = false;
            
    // Absent fields keep the defaults above. For example, a parcel without id 8 yields visibility
    // false, and one without id 3 yields a radius of 0.0.
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      switch (0xffff & key) {
        case 1:
          versionCode = ParcelReader.readInt(in, key);
          break;
        case 2:
          center = (LatLng) ParcelReader.readParcelable(in, key, LatLng.CREATOR);
          break;
        case 3:
          radius = ParcelReader.readDouble(in, key);
          break;
        case 4:
          strokeWidth = ParcelReader.readFloat(in, key);
          break;
        case 5:
          strokeColor = ParcelReader.readInt(in, key);
          break;
        case 6:
          fillColor = ParcelReader.readInt(in, key);
          break;
        case 7:
          zIndex = ParcelReader.readFloat(in, key);
          break;
        case 8:
          visibility = ParcelReader.readBoolean(in, key);
          break;
        default:
          ParcelReader.skipField(in, key);
      }
    }
    // The loop exits only once the position reaches the end, so a mismatch here means a field was
    // read past it.
    if (in.dataPosition() != allowedSize) {
      throw new ParcelReadException("Overread allowed size end=" + allowedSize, in);
    }
    return new CircleOptions(
        versionCode, center, radius, strokeWidth, strokeColor, fillColor, zIndex, visibility);
  }

  @Override
  public CircleOptions createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public CircleOptions[] newArray(int size) {
    return new CircleOptions[size];
  }

  /**
   * Writes a {@link CircleOptions} to a {@link Parcel}.
   */
  static void writeToParcel(CircleOptions instance, Parcel out, int flags) {
    // finishObject needs the start position returned here to close the object.
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeInt(out, 1, instance.a());
    ParcelWriter.writeParcelable(out, 2, instance.b(), flags);
    ParcelWriter.writeDouble(out, 3, instance.c());
    ParcelWriter.writeFloat(out, 4, instance.d());
    ParcelWriter.writeInt(out, 5, instance.e());
    ParcelWriter.writeInt(out, 6, instance.f());
    ParcelWriter.writeFloat(out, 7, instance.g());
    ParcelWriter.writeBoolean(out, 8, instance.h());
    ParcelWriter.finishObject(out, begin);
  }
}
