package com.google.android.m4b.maps.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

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
    int allowedSize = ParcelReader.readObjectEnd(in);
    int version = 0;
    String name = null;
    int type = 0;
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      // Ids 1, 2 and 1000 must match those written by writeToParcel below; any other id is
      // skipped.
      switch (0xffff & key) {
        case 1:
          name = ParcelReader.readString(in, key);
          break;
        case 2:
          type = ParcelReader.readInt(in, key);
          break;
        case 1000:
          version = ParcelReader.readInt(in, key);
          break;
        default:
          ParcelReader.skipField(in, key);
      }
    }
    // The loop only exits at or past allowedSize, so inequality here means the last field ran past
    // the end.
    if (in.dataPosition() != allowedSize) {
      throw new ParcelReadException("Overread allowed size end=" + allowedSize, in);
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
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeString(out, 1, logEventSource.name);
    ParcelWriter.writeInt(out, 1000, logEventSource.versionCode);
    ParcelWriter.writeInt(out, 2, logEventSource.type);
    ParcelWriter.finishObject(out, begin);
  }
}
