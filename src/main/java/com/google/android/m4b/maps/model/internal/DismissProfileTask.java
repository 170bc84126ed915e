/*
 * Turns a BitmapDescriptorParcelable into tagged parcel fields and back: the reader loops over
 * keys up to the object's end position, and the writer puts the same ids between beginObject and
 * finishObject.
 */
package com.google.android.m4b.maps.model.internal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/** Creator of BitmapDescriptorParcelable: ids 1 type, 2 flags, 3 extras, 4 bitmap. */
public final class DismissProfileTask implements Parcelable.Creator<BitmapDescriptorParcelable> {
  @Override
  public BitmapDescriptorParcelable createFromParcel(Parcel in) {
    int end = ParcelReader.readObjectEnd(in);
    int type = 0;
    // Fields missing from the parcel keep these defaults: type and flags 0, extras and bitmap
    // null.
    byte flags = 0;
    Bundle extras = null;
    Bitmap bitmap = null;
    while (in.dataPosition() < end) {
      int key = in.readInt();
      // Only the low 16 bits pick the case, so a key of 0x00080004 still lands on case 4.
      switch (0xffff & key) {
        case 1: type = ParcelReader.readInt(in, key); break;
        // The int is narrowed to a byte, so 300 arrives as 44.
        case 2: flags = (byte) ParcelReader.readInt(in, key); break;
        case 3: extras = ParcelReader.readBundle(in, key); break;
        case 4: bitmap = (Bitmap) ParcelReader.readParcelable(in, key, Bitmap.CREATOR); break;
        // Unknown ids go to skipField, and a repeated id overwrites the value read before it.
        default: ParcelReader.skipField(in, key);
      }
    }
    // The loop must stop exactly on end; a field that reads past it throws ParcelReadException
    // instead of returning a partial object.
    if (in.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, in);
    }
    return new BitmapDescriptorParcelable(type, flags, extras, bitmap);
  }

  @Override
  public BitmapDescriptorParcelable[] newArray(int size) {
    return new BitmapDescriptorParcelable[size];
  }

  static void writeToParcel(BitmapDescriptorParcelable descriptor, Parcel out, int flags) {
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeInt(out, 1, descriptor.getType());
    ParcelWriter.writeInt(out, 2, descriptor.getFlags());
    ParcelWriter.writeBundle(out, 3, descriptor.getExtras());
    ParcelWriter.writeParcelable(out, 4, descriptor.getBitmap(), flags);
    ParcelWriter.finishObject(out, begin);
  }
}
