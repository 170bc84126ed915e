package com.google.android.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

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
    int allowedSize = a_2.a(in);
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
    // Absent fields keep these defaults: image, position and bounds are null, every float is 0 and
    // visible is false.
    boolean visible = false;
    while (in.dataPosition() < allowedSize) {
      int key = in.readInt();
      // Id 9 is visible, while ids 10 to 12 are bearing, zIndex and transparency. The constructor
      // below takes its arguments in id order, so visible comes before bearing.
      switch (0xffff & key) {
        case 1:
          versionCode = a_2.f(in, key);
          break;
        case 2:
          // The image travels as an IBinder read by a_2.k, not through a creator.
          image = a_2.k(in, key);
          break;
        case 3:
          position = (LatLng) a_2.a(in, key, LatLng.CREATOR);
          break;
        case 4:
          width = a_2.h(in, key);
          break;
        case 5:
          height = a_2.h(in, key);
          break;
        case 6:
          bounds = (LatLngBounds) a_2.a(in, key, LatLngBounds.CREATOR);
          break;
        case 7:
          ux = a_2.h(in, key);
          break;
        case 8:
          uy = a_2.h(in, key);
          break;
        case 9:
          visible = a_2.c(in, key);
          break;
        case 10:
          bearing = a_2.h(in, key);
          break;
        case 11:
          zIndex = a_2.h(in, key);
          break;
        case 12:
          transparency = a_2.h(in, key);
          break;
        default:
          a_2.b(in, key);
      }
    }
    // A position past allowedSize after the loop means a field overran the declared end.
    if (in.dataPosition() != allowedSize) {
      throw new b_2("Overread allowed size end=" + allowedSize, in);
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
    int begin = d_2.a(out);
    // Ids must match readFromParcel: 2 is the binder from a() and 9 the visibility from n(). flags
    // reaches only the nested LatLng and LatLngBounds.
    d_2.a(out, 1, groundOverlayOptions.c());
    d_2.a(out, 2, groundOverlayOptions.a());
    d_2.a(out, 3, groundOverlayOptions.e(), flags);
    d_2.a(out, 4, groundOverlayOptions.f());
    d_2.a(out, 5, groundOverlayOptions.g());
    d_2.a(out, 6, groundOverlayOptions.h(), flags);
    d_2.a(out, 7, groundOverlayOptions.i());
    d_2.a(out, 8, groundOverlayOptions.j());
    d_2.a(out, 9, groundOverlayOptions.n());
    d_2.a(out, 10, groundOverlayOptions.k());
    d_2.a(out, 11, groundOverlayOptions.l());
    d_2.a(out, 12, groundOverlayOptions.m());
    d_2.a(out, begin);
  }
}
