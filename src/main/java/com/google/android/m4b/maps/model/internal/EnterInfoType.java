/*
 * Reads and writes GroundOverlayOptionsParcelable as tagged parcel fields, with its image nested
 * as a whole BitmapDescriptorParcelable that that class's own CREATOR decodes.
 */
package com.google.android.m4b.maps.model.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/** Creator of GroundOverlayOptionsParcelable: ids 1 version, 2 image. */
public final class EnterInfoType implements Parcelable.Creator<GroundOverlayOptionsParcelable> {
  @Override
  public GroundOverlayOptionsParcelable createFromParcel(Parcel in) {
    int end = ParcelReader.readObjectEnd(in);
    // Missing fields leave version 0 and image null.
    int version = 0;
    BitmapDescriptorParcelable image = null;
    while (in.dataPosition() < end) {
      int key = in.readInt();
      switch (0xffff & key) {
        case 1: version = ParcelReader.readInt(in, key); break;
        case 2:
          // The nested read goes through BitmapDescriptorParcelable.CREATOR, so the image's own
          // ids are decoded there, not here.
          image = (BitmapDescriptorParcelable) ParcelReader.readParcelable(
              in, key, BitmapDescriptorParcelable.CREATOR);
          break;
        // Other ids go to skipField, and a repeated id overwrites the earlier value.
        default: ParcelReader.skipField(in, key);
      }
    }
    // Landing anywhere but end means a field overran the object, and the read throws.
    if (in.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, in);
    }
    return new GroundOverlayOptionsParcelable(version, image);
  }

  @Override
  public GroundOverlayOptionsParcelable[] newArray(int size) {
    return new GroundOverlayOptionsParcelable[size];
  }

  static void writeToParcel(GroundOverlayOptionsParcelable options, Parcel out, int flags) {
    int begin = ParcelWriter.beginObject(out);
    ParcelWriter.writeInt(out, 1, options.getVersion());
    // The flags are passed on to the nested write of the image.
    ParcelWriter.writeParcelable(out, 2, options.getImage(), flags);
    ParcelWriter.finishObject(out, begin);
  }
}
