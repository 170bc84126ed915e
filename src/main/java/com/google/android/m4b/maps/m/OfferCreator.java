/*
 * Rebuilds k_2 records from a Parcel and writes them back as fields tagged with ids, where the low
 * 16 bits of each tag pick the value. createFromParcel reads fields in any order up to the
 * object's end position and leaves any absent field at null or 0. writeToParcel emits the same
 * ids, 1 to 6 and 1000, so the two methods must change together.
 */
package com.google.android.m4b.maps.m;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Creates {@link k_2} objects from a {@link Parcel}.
 */
public final class OfferCreator implements Parcelable.Creator<k_2> {
  @Override
  public k_2 createFromParcel(Parcel in) {
    // Every field read must stop at this end position; the loop below stops once it is reached.
    int allowedSize = ParcelReader.readObjectEnd(in);
    int versionCode = 0;
    String geoJsonData = null;
    LatLng position = null;
    String title = null;
    ArrayList polygon = null;
    String clientId = null;
    String placeDataId = null;
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      // Only the low 16 bits of the key choose the field; ids with no case here are skipped
      // instead of failing.
      switch (0xffff & key) {
        case 1:
          geoJsonData = ParcelReader.readString(in, key);
          break;
        case 2:
          position = (LatLng) ParcelReader.readParcelable(in, key, LatLng.CREATOR);
          break;
        case 3:
          title = ParcelReader.readString(in, key);
          break;
        case 4:
          // Each list element is rebuilt by OfferType.CREATOR, so id 4 depends on OfferType's own
          // parcel layout.
          polygon = ParcelReader.readTypedList(in, key, OfferType.CREATOR);
          break;
        case 5:
          clientId = ParcelReader.readString(in, key);
          break;
        case 6:
          placeDataId = ParcelReader.readString(in, key);
          break;
        case 1000:
          versionCode = ParcelReader.readInt(in, key);
          break;
        default:
          ParcelReader.skipField(in, key);
      }
    }
    // The loop exits only once the position is at or past the end, so this fires only when the
    // last field was read past it.
    if (in.dataPosition() != allowedSize) {
      throw new ParcelReadException("Overread allowed size end=" + allowedSize, in);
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
    // finishObject needs the position returned here. The order of writes is free because the
    // reader dispatches by id, but each id must match its case in createFromParcel.
    int begin = ParcelWriter.beginObject(out);

    ParcelWriter.writeString(out, 1, locationRecord.a());
    ParcelWriter.writeInt(out, 1000, locationRecord.a);
    ParcelWriter.writeParcelable(out, 2, locationRecord.b(), flags);
    ParcelWriter.writeString(out, 3, locationRecord.c());
    ParcelWriter.writeTypedList(out, 4, locationRecord.d());
    ParcelWriter.writeString(out, 5, locationRecord.e());
    ParcelWriter.writeString(out, 6, locationRecord.f());
    ParcelWriter.finishObject(out, begin);
  }
}
