/*
 * An immutable latitude and longitude pair with bitwise equality, a hash precomputed in the
 * constructor, conversion to an E6 proto point, and a fixed six-decimal text form.
 */
package com.google.android.m4b.maps.bj;

import app.schema.ProtoDescriptors;
import proto.E6PointBuilder;

import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A simple, immutable tuple of latitude and longitude coordinates.
 */
public final class LatLng2 {

  static {
    Pattern.compile(",");
  }

  private final double latitude;
  private final double longitude;
  private final int hash;

  public LatLng2(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;

    // The hash uses raw bits, matching equals, so 0.0 and -0.0 hash and compare as different.
    long h = (17 + Double.doubleToRawLongBits(latitude)) * 37 + Double.doubleToRawLongBits(longitude);
    hash = (int) (h ^ (h >>> 32));
  }

  public E6PointBuilder toProto() {
    E6PointBuilder proto = new E6PointBuilder(ProtoDescriptors.E6_POINT);
    // Degrees are stored as rounded millionths; for example, 37.4220 becomes 37422000.
    proto.setInt(1, (int) Math.round(latitude * 1e6));
    proto.setInt(2, (int) Math.round(longitude * 1e6));
    return proto;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    LatLng2 latLng = (LatLng2) o;
    return Double.doubleToRawLongBits(latitude) == Double.doubleToRawLongBits(latLng.latitude) &&
        Double.doubleToRawLongBits(longitude) == Double.doubleToRawLongBits(latLng.longitude);
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public String toString() {
    // A null Locale means no localization, so %f always gives six decimals with a dot separator.
    return new Formatter((Locale) null).format("%f,%f", latitude, longitude).toString();
  }

}
