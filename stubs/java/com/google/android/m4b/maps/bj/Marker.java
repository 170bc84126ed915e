// Stand-in for the maps engine's panorama marker: a link to a neighbouring panorama, drawn as a
// compass arrow with the street name and a direction label.
package com.google.android.m4b.maps.bj;

import android.os.Parcel;
import android.os.Parcelable;

public final class Marker implements Parcelable {
  public static final MarkerCreator CREATOR = new MarkerCreator();

  public final String panoId;
  public final String name;
  public final float heading;
  public final int labelIndex;
  public final int color;

  public Marker(String panoId, String name, float heading, int labelIndex, int color) {
    this.panoId = panoId;
    this.name = name;
    this.heading = heading;
    this.labelIndex = labelIndex;
    this.color = color;
  }

  Marker(Parcel in) {
    this(in.readString(), in.readString(), in.readFloat(), in.readInt(), in.readInt());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(panoId);
    out.writeString(name);
    out.writeFloat(heading);
    out.writeInt(labelIndex);
    out.writeInt(color);
  }
}
