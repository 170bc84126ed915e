package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.model.i_2;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.m4b.maps.parcel.ParcelableModel;
import com.google.android.m4b.maps.r.ah_2;

/**
 * Immutable latitude, longitude class, with sanitization.
 *
 */
public final class LatLng implements ParcelableModel {
  /**
   * Latitude in degrees.
   */
  public final double latitude;
  /**
   * Longitude in degrees.
   */
  public final double longitude;

  /**
   * Parcelable creator instance.
   */
  public static final i_2 CREATOR = new i_2();

  /**
   * Constructs a new {@code LatLng} object with the specified latitude and
   * longitude, in the range of -90 to 90 and -180 to 180, respectively. The
   * latitude will be clamped if its absolute value is greater than 90, and the
   * longitude will be wrapped to the range [-180, 180);
   *
   * @param latitude in the range -90 to 90 (inclusive).
   * @param longitude in degrees; wrapped into the range [-180, 180).
   */
  public LatLng(double latitude, double longitude) {
    this(1, latitude, longitude);
  }
  
  /**
   *  Constructs an instance with the given version code.
   */
  public LatLng(int versionCode, double latitude, double longitude) {
    this.versionCode = versionCode;
    // Values already in [-180, 180) are kept exactly. Otherwise 190 becomes ((10 % 360) + 360) %
    // 360 - 180 = -170, -190 becomes 170, and 180 becomes -180. The + 360 lifts the negative
    // remainder Java's % gives for negative input. NaN fails the range test and stays NaN.
    if (-180.0 <= longitude && longitude < 180.0) {
      this.longitude = longitude;
    } else {
      this.longitude = ((longitude - 180.0) % 360.0 + 360) % 360.0 - 180.0;
    }
    // 95 becomes 90 and -100 becomes -90; NaN passes through both Math calls unchanged.
    this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
  }

  /**
   * Returns the version code of this instance.
   */
  public final int getVersionCode() {
    return versionCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof LatLng)) return false;
    LatLng other = (LatLng) obj;
    // Comparing bit patterns makes NaN equal to itself and 0.0 differ from -0.0, which keeps
    // equals consistent with hashCode.
    if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude)) return false;
    if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    long temp;
    temp = Double.doubleToLongBits(latitude);
    int result = prime + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(longitude);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "lat/lng: (" + latitude + "," + longitude + ")";
  }

  /**
   * See {@link android.os.Parcelable#writeToParcel(Parcel, int)}.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Both branches write this object; the first puts versionCode, latitude and longitude under
    // ids 1, 2 and 3.
    if (ah_2.a()) {
      int begin = ParcelWriter.beginObject(out);
      ParcelWriter.writeInt(out, 1, versionCode);
      ParcelWriter.writeDouble(out, 2, latitude);
      ParcelWriter.writeDouble(out, 3, longitude);
      ParcelWriter.finishObject(out, begin);
    } else {
      i_2.a(this, out);
    }
  }

  /**
   * The version code of this instance.
   */
  private final int versionCode;

}
