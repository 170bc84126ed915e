/*
 * Wraps a MapsEngineLayerInfo with two flags and a float in final fields, and writes itself
 * through k_2.a.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/** Options of a maps-engine layer: the layer, two flags and a float (parcel fields 2 to 5, k_2). */
public final class MapsEngineLayerOptions implements ParcelableModel {
  public static final k_2 CREATOR = new k_2();

  private final int versionCode;
  /**
   * The layer reference is stored as given.
   */
  private final MapsEngineLayerInfo layer;
  private final boolean field3;
  private final float field4;
  private final boolean field5;

  MapsEngineLayerOptions(int versionCode, MapsEngineLayerInfo layer, boolean field3, float field4,
      boolean field5) {
    this.versionCode = versionCode;
    this.layer = layer;
    this.field3 = field3;
    this.field4 = field4;
    this.field5 = field5;
  }

  int a() { return versionCode; }
  MapsEngineLayerInfo b() { return layer; }
  /**
   * c() returns the float field4 while d() returns field3, so the getter order differs from the
   * field order.
   */
  float c() { return field4; }
  boolean d() { return field3; }
  boolean e() { return field5; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Unlike MapsEngineLayerInfo, the flags are passed on with the object.
    k_2.a(this, out, flags);
  }
}
