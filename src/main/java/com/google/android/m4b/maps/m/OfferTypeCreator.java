package com.google.android.m4b.maps.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Creates {@link OfferType} objects from a {@link Parcel}.
 */
public final class OfferTypeCreator implements Parcelable.Creator<OfferType> {

  /**
   * Reads an {@link OfferType} from a {@link Parcel}.
   */
  @Override
  public OfferType createFromParcel(Parcel in) {
    // Absent fields leave version 0, name null and type 0, and the constructor receives them as
    // they are.
    int allowedSize = a_2.a(in);
    int version = 0;
    String name = null;
    int type = 0;
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      // Ids 1, 2 and 1000 must match those written by writeToParcel below; any other id goes to
      // a_2.b.
      switch (0xffff & key) {
        case 1:
          name = a_2.j(in, key);
          break;
        case 2:
          type = a_2.f(in, key);
          break;
        case 1000:
          version = a_2.f(in, key);
          break;
        default:
          a_2.b(in, key);
      }
    }
    // The loop only exits at or past allowedSize, so inequality here means the last field ran past
    // the end.
    if (in.dataPosition() != allowedSize) {
      throw new b_2("Overread allowed size end=" + allowedSize, in);
    }
    return new OfferType(version, name, type);
  }

  @Override
  public OfferType[] newArray(int size) {
    return new OfferType[size];
  }

  /**
   * Writes an {@link OfferType} to a {@link Parcel}.
   */
  static void writeToParcel(OfferType logEventSource, Parcel out) {
    int begin = d_2.a(out);
    d_2.a(out, 1, logEventSource.name);
    d_2.a(out, 1000, logEventSource.versionCode);
    d_2.a(out, 2, logEventSource.type);
    d_2.a(out, begin);
  }
}
