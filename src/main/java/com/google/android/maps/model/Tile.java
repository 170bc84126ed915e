package com.google.android.maps.model;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

/** An image tile: its size in pixels and its encoded image bytes. */
public final class Tile implements ParcelableModel {
  public static final TileCreator CREATOR = new TileCreator();

  private final int versionCode;
  public final int width;
  public final int height;
  public final byte[] data;

  /** No tile: no size and no data. */
  public Tile() {
    this(1, -1, -1, null);
  }

  public Tile(int versionCode, int width, int height, byte[] data) {
    this.versionCode = versionCode;
    this.width = width;
    this.height = height;
    this.data = data;
  }

  int getVersionCode() {
    return versionCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    TileCreator.writeToParcel(this, out);
  }
}
