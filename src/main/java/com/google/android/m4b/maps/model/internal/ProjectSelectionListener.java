/*
 * Reads and writes MarkerOptionsParcelable as two tagged fields: a version int, and an icon nested
 * whole and decoded by BitmapDescriptorParcelable.CREATOR.
 */
package com.google.android.m4b.maps.model.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/** Creator of MarkerOptionsParcelable: ids 1 version, 2 icon. */
public final class ProjectSelectionListener implements Parcelable.Creator<MarkerOptionsParcelable> {
  @Override
  public MarkerOptionsParcelable createFromParcel(Parcel in) {
    int end = ParcelReader.readObjectEnd(in);
    // A parcel with no field 1 or 2 yields version 0 and a null icon.
    int version = 0;
    BitmapDescriptorParcelable icon = null;
    while (in.dataPosition() < end) {
      int key = in.readInt();
      switch (0xffff & key) {
        case 1: version = ParcelReader.readInt(in, key); break;
        case 2:
          icon = (BitmapDescriptorParcelable) ParcelReader.readParcelable(
              in, key, BitmapDescriptorParcelable.CREATOR);
          break;
        // Other ids go to skipField, and with a repeated id the last one read wins.
        default: ParcelReader.skipField(in, key);
      }
    }
    // The loop stops only at or past end, so a mismatch here means a field overran the object and
    // the read throws.
    if (in.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, in);
    }
    return new MarkerOptionsParcelable(version, icon);
  }

  @Override
  public MarkerOptionsParcelable[] newArray(int size) {
    // Parcel calls this to make typed arrays of this class.
    return new MarkerOptionsParcelable[size];
  }

  static void writeToParcel(MarkerOptionsParcelable options, Parcel out, int flags) {
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeInt(out, 1, options.getVersion());
    ParcelWriter.writeParcelable(out, 2, options.getIcon(), flags);
    ParcelWriter.finishObject(out, begin);
  }
}
