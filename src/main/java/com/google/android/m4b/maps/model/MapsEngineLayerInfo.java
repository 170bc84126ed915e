/*
 * Keeps a version code, three strings, a flag and a fourth string in final fields, and passes the
 * whole object to j_2.a when it is written to a parcel.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/** A maps-engine layer reference: the strings and flag of parcel fields 2 to 6 (j_2). */
public final class MapsEngineLayerInfo implements ParcelableModel {
  public static final j_2 CREATOR = new j_2();

  private final int versionCode;
  private final String field2;
  private final String field3;
  private final String field4;
  private final boolean field5;
  private final String field6;

  MapsEngineLayerInfo(int versionCode, String field2, String field3, String field4,
      boolean field5, String field6) {
    this.versionCode = versionCode;
    this.field2 = field2;
    this.field3 = field3;
    this.field4 = field4;
    this.field5 = field5;
    this.field6 = field6;
  }

  int a() { return versionCode; }
  String b() { return field2; }
  String c() { return field3; }
  /**
   * d() returns field6 and e() returns field4, so the getter letters do not follow the field
   * numbers.
   */
  String d() { return field6; }
  String e() { return field4; }
  boolean f() { return field5; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // No flags are passed on; the call takes only the object and the parcel.
    j_2.a(this, out);
  }
}
