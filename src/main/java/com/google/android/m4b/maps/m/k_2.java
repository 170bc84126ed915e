/*
 * Holds an offer's GeoJSON text, position, title, offer types and two ids in final fields, reads
 * them back through single-letter getters and hands parcel writing to OfferCreator.
 */
package com.google.android.m4b.maps.m;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;
import com.google.android.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** An offer record with its offer types, in the parcel layout OfferCreator reads and writes. */
public final class k_2 implements ParcelableModel {
  public static final OfferCreator CREATOR = new OfferCreator();

  /**
   * The version code is package-visible and has no getter.
   */
  final int a;
  private final String geoJsonData;
  private final LatLng position;
  private final String title;
  private final ArrayList<OfferType> types;
  private final String clientId;
  private final String placeDataId;

  k_2(int versionCode, String geoJsonData, LatLng position, String title,
      ArrayList<OfferType> types, String clientId, String placeDataId) {
    this.a = versionCode;
    this.geoJsonData = geoJsonData;
    this.position = position;
    this.title = title;
    // The list is stored as given, not copied, so later changes the caller makes to it show
    // through d().
    this.types = types;
    this.clientId = clientId;
    this.placeDataId = placeDataId;
  }

  String a() { return geoJsonData; }
  LatLng b() { return position; }
  String c() { return title; }
  List<OfferType> d() { return types; }
  String e() { return clientId; }
  String f() { return placeDataId; }

  @Override
  public int describeContents() {
    // Returning 0 means the parcel content carries no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    OfferCreator.writeToParcel(this, out, flags);
  }
}
