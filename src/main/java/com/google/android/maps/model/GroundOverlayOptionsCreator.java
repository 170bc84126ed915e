/*
 * Converts GroundOverlayOptions to and from a Parcel as fields tagged with ids 1 to 12. The image
 * travels as a binder, position and bounds as nested parcelables, and the rest as floats plus one
 * boolean. readFromParcel collects whatever ids appear into locals and hands them to the
 * constructor. writeToParcel writes the same ids from the accessors, so the ids on both sides must
 * stay aligned.
 */
package com.google.android.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

/**
 * Creates {@link GroundOverlayOptions} objects from a parcel.
 * 
 */
public final class GroundOverlayOptionsCreator
    implements Parcelable.Creator<GroundOverlayOptions> {

  /**
   * Read a {@link GroundOverlayOptions} from a {@link Parcel}.
   */
  public static GroundOverlayOptions readFromParcel(Parcel in) {
    int allowedSize = ParcelReader.readObjectEnd(in);
    int versionCode = 0;
    IBinder image = null;
    LatLng position = null;
    float width = 0;
    float height = 0;
    LatLngBounds bounds = null;
    float ux = 0;
    float uy = 0;
    float bearing = 0;
    float zIndex = 0;
    float transparency = 0;
    boolean visible = false;
    // Ids need not come in order, and unknown ones are skipped. Any missing field keeps its
    // default: null for image, position and bounds, 0 for the floats and false for visible.
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      switch (0xffff & key) {
        case 1:
          versionCode = ParcelReader.readInt(in, key);
          break;
        case 2:
          // The image travels as an IBinder read by ParcelReader.readBinder, not through a creator.
          image = ParcelReader.readBinder(in, key);
          break;
        case 3:
          position = (LatLng) ParcelReader.readParcelable(in, key, LatLng.CREATOR);
          break;
        case 4:
          width = ParcelReader.readFloat(in, key);
          break;
        case 5:
          height = ParcelReader.readFloat(in, key);
          break;
        case 6:
          bounds = (LatLngBounds) ParcelReader.readParcelable(in, key, LatLngBounds.CREATOR);
          break;
        case 7:
          ux = ParcelReader.readFloat(in, key);
          break;
        case 8:
          uy = ParcelReader.readFloat(in, key);
          break;
        case 9:
          // Id 9 holds visible even though it sits between float ids. The constructor call below
          // likewise takes visible after ux and uy and before bearing.
          visible = ParcelReader.readBoolean(in, key);
          break;
        case 10:
          bearing = ParcelReader.readFloat(in, key);
          break;
        case 11:
          zIndex = ParcelReader.readFloat(in, key);
          break;
        case 12:
          transparency = ParcelReader.readFloat(in, key);
          break;
        default:
          ParcelReader.skipField(in, key);
      }
    }
    // The loop runs only while the position is below the end, so only an overrun of the last field
    // can make this unequal.
    if (in.dataPosition() != allowedSize) {
      throw new ParcelReadException("Overread allowed size end=" + allowedSize, in);
    }
    return new GroundOverlayOptions(
        versionCode, image, position, width, height, bounds, ux, uy,
        visible, bearing, zIndex, transparency);
  }

  @Override
  public GroundOverlayOptions createFromParcel(Parcel in) {
    return readFromParcel(in);
  }

  @Override
  public GroundOverlayOptions[] newArray(int size) {
    return new GroundOverlayOptions[size];
  }

  /**
   * Writes a {@link GroundOverlayOptions} to a {@link Parcel}.
   */
  static void writeToParcel(GroundOverlayOptions groundOverlayOptions,
      Parcel out, int flags) {
    int begin = ParcelWriter.beginObject(out);
    // Write order does not matter to readFromParcel, which dispatches by id. Only the id chosen
    // for each accessor must match its case there.
    ParcelWriter.writeInt(out, 1, groundOverlayOptions.c());
    ParcelWriter.writeBinder(out, 2, groundOverlayOptions.a());
    ParcelWriter.writeParcelable(out, 3, groundOverlayOptions.e(), flags);
    ParcelWriter.writeFloat(out, 4, groundOverlayOptions.f());
    ParcelWriter.writeFloat(out, 5, groundOverlayOptions.g());
    ParcelWriter.writeParcelable(out, 6, groundOverlayOptions.h(), flags);
    ParcelWriter.writeFloat(out, 7, groundOverlayOptions.i());
    ParcelWriter.writeFloat(out, 8, groundOverlayOptions.j());
    // Id 9 carries the boolean that the reader stores into visible.
    ParcelWriter.writeBoolean(out, 9, groundOverlayOptions.n());
    ParcelWriter.writeFloat(out, 10, groundOverlayOptions.k());
    ParcelWriter.writeFloat(out, 11, groundOverlayOptions.l());
    ParcelWriter.writeFloat(out, 12, groundOverlayOptions.m());
    ParcelWriter.finishObject(out, begin);
  }
}
