package com.google.android.m4b.maps.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;
import com.google.android.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Creates {@link k_2} objects from a {@link Parcel}.
 */
public final class OfferCreator implements Parcelable.Creator<k_2> {
  @Override
  public k_2 createFromParcel(Parcel in) {
    // Fields are read until the parcel position reaches allowedSize; any id that never appears
    // keeps its default, so versionCode stays 0 and every other field stays null.
    int allowedSize = a_2.a(in);
    int versionCode = 0;
    String geoJsonData = null;
    LatLng position = null;
    String title = null;
    ArrayList polygon = null;
    String clientId = null;
    String placeDataId = null;
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      // Only the low 16 bits of the key choose the field; ids with no case here are handed to
      // a_2.b instead of failing.
      switch (0xffff & key) {
        case 1:
          geoJsonData = a_2.j(in, key);
          break;
        case 2:
          position = (LatLng) a_2.a(in, key, LatLng.CREATOR);
          break;
        case 3:
          title = a_2.j(in, key);
          break;
        case 4:
          polygon = a_2.c(in, key, i_2.CREATOR);
          break;
        case 5:
          clientId = a_2.j(in, key);
          break;
        case 6:
          placeDataId = a_2.j(in, key);
          break;
        case 1000:
          versionCode = a_2.f(in, key);
          break;
        default:
          a_2.b(in, key);
      }
    }
    // The loop only exits at or past allowedSize, so a mismatch means the last field read beyond
    // the declared end.
    if (in.dataPosition() != allowedSize) {
      throw new b_2("Overread allowed size end=" + allowedSize, in);
    }
    return new k_2(versionCode, geoJsonData, position, title, polygon, clientId,
        placeDataId);
  }

  @Override
  public k_2[] newArray(int size) {
    return new k_2[size];
  }

  /**
   * Writes a {@link k_2} instance to a {@link Parcel}.
   */
  static void writeToParcel(k_2 locationRecord, Parcel out, int flags) {
    // Ids written here must match the cases in createFromParcel; the version goes under 1000 while
    // id 1 carries the geoJson string.
    int begin = d_2.a(out);

    d_2.a(out, 1, locationRecord.a());
    d_2.a(out, 1000, locationRecord.a);
    d_2.a(out, 2, locationRecord.b(), flags);
    d_2.a(out, 3, locationRecord.c());
    d_2.b(out, 4, locationRecord.d());
    d_2.a(out, 5, locationRecord.e());
    d_2.a(out, 6, locationRecord.f());
    d_2.a(out, begin);
  }
}
