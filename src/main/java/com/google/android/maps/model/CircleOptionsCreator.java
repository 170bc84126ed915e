package com.google.android.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Creates {@link CircleOptions} objects from a parcel.
 */
public final class CircleOptionsCreator implements Parcelable.Creator<CircleOptions> {

  /** Reads a {@link CircleOptions} from a {@link Parcel}. */
  public static CircleOptions readFromParcel(Parcel in) {
    int allowedSize = a_2.a(in);
    LatLng center = null;
    int strokeColor = 0;
    int fillColor = 0;
    int versionCode = 0;
    double radius = 0.0;
    float strokeWidth = 0.0f;
    float zIndex = 0.0f;
    // These defaults survive when a field is absent: a parcel without id 8 yields visibility
    // false, and one without id 2 gives a null center.
    boolean visibility = false;
            
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      // Ids pair with writeToParcel below: 3 is read as a double, 4 and 7 as floats, 5 and 6 as
      // ints and 8 as a boolean. Changing a type on only one side breaks the other.
      switch (0xffff & key) {
        case 1:
          versionCode = a_2.f(in, key);
          break;
        case 2:
          center = (LatLng) a_2.a(in, key, LatLng.CREATOR);
          break;
        case 3:
          radius = a_2.i(in, key);
          break;
        case 4:
          strokeWidth = a_2.h(in, key);
          break;
        case 5:
          strokeColor = a_2.f(in, key);
          break;
        case 6:
          fillColor = a_2.f(in, key);
          break;
        case 7:
          zIndex = a_2.h(in, key);
          break;
        case 8:
          visibility = a_2.c(in, key);
          break;
        default:
          a_2.b(in, key);
      }
    }
    // Reaching here with the position past allowedSize means a field ran beyond the declared end.
    if (in.dataPosition() != allowedSize) {
      throw new b_2("Overread allowed size end=" + allowedSize, in);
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
    // Ids are written in the reader's case order, though the reader accepts them in any order.
    int begin = d_2.a(out);
    d_2.a(out, 1, instance.a());
    d_2.a(out, 2, instance.b(), flags);
    d_2.a(out, 3, instance.c());
    d_2.a(out, 4, instance.d());
    d_2.a(out, 5, instance.e());
    d_2.a(out, 6, instance.f());
    d_2.a(out, 7, instance.g());
    d_2.a(out, 8, instance.h());
    d_2.a(out, begin);
  }
}
