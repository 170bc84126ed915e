/*
 * Reads and writes CameraUpdateParcelable as three tagged parcel fields, two ints and a Bundle,
 * with the read loop bounded by the object's end position.
 */
package com.google.android.m4b.maps.model.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/** Creator of CameraUpdateParcelable: ids 1 type, 2 value, 3 extras. */
public final class FilterCategory implements Parcelable.Creator<CameraUpdateParcelable> {
  @Override
  public CameraUpdateParcelable createFromParcel(Parcel in) {
    int end = ParcelReader.readObjectEnd(in);
    // Absent fields stay 0, 0 and null.
    int type = 0;
    int value = 0;
    Bundle extras = null;
    while (in.dataPosition() < end) {
      int key = in.readInt();
      // Masking with 0xffff keeps the low 16 bits as the id, so the high half of a key never
      // changes which case runs.
      switch (0xffff & key) {
        case 1: type = ParcelReader.readInt(in, key); break;
        case 2: value = ParcelReader.readInt(in, key); break;
        case 3: extras = ParcelReader.readBundle(in, key); break;
        // Unknown ids go to skipField, and with a repeated id the last value wins.
        default: ParcelReader.skipField(in, key);
      }
    }
    if (in.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, in);
    }
    return new CameraUpdateParcelable(type, value, extras);
  }

  @Override
  public CameraUpdateParcelable[] newArray(int size) {
    return new CameraUpdateParcelable[size];
  }

  /**
   * Takes no flags, since none of the three fields is a nested parcelable.
   */
  static void writeToParcel(CameraUpdateParcelable update, Parcel out) {
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeInt(out, 1, update.getType());
    ParcelWriter.writeInt(out, 2, update.getValue());
    ParcelWriter.writeBundle(out, 3, update.getExtras());
    ParcelWriter.finishObject(out, begin);
  }
}
