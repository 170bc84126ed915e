// Stand-in for the maps API's street view panorama options: the start camera and place and the
// gesture switches (null: leave the renderer's setting), kept across a saved instance state.
package com.google.android.m4b.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaOptions implements Parcelable {
  private final StreetViewPanoramaCamera camera;
  private final String panoramaId;
  private final LatLng position;
  private final Integer radius;
  private final Boolean[] switches;

  public StreetViewPanoramaOptions() {
    this(null, null, null, null, null, null, null, null, null);
  }

  /** switches: navigation, zoom, panning, street names, links. */
  public StreetViewPanoramaOptions(StreetViewPanoramaCamera camera, String panoramaId,
      LatLng position, Integer radius, Boolean navigation, Boolean zoom, Boolean panning,
      Boolean streetNames, Boolean links) {
    this.camera = camera;
    this.panoramaId = panoramaId;
    this.position = position;
    this.radius = radius;
    this.switches = new Boolean[] {navigation, zoom, panning, streetNames, links};
  }

  public StreetViewPanoramaCamera g() { return camera; }
  public LatLng h() { return position; }
  public Integer i() { return radius; }
  public String j() { return panoramaId; }
  public Boolean k() { return switches[0]; }
  public Boolean l() { return switches[1]; }
  public Boolean m() { return switches[2]; }
  public Boolean n() { return switches[3]; }
  public Boolean o() { return switches[4]; }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(camera, flags);
    out.writeString(panoramaId);
    out.writeParcelable(position, flags);
    out.writeValue(radius);
    out.writeArray(switches);
  }

  public static final Creator<StreetViewPanoramaOptions> CREATOR = new Creator<StreetViewPanoramaOptions>() {
    @Override
    public StreetViewPanoramaOptions createFromParcel(Parcel in) {
      ClassLoader loader = StreetViewPanoramaOptions.class.getClassLoader();
      StreetViewPanoramaCamera camera = in.readParcelable(loader);
      String id = in.readString();
      LatLng position = in.readParcelable(loader);
      Integer radius = (Integer) in.readValue(loader);
      Object[] s = in.readArray(loader);
      return new StreetViewPanoramaOptions(camera, id, position, radius, (Boolean) s[0],
          (Boolean) s[1], (Boolean) s[2], (Boolean) s[3], (Boolean) s[4]);
    }

    @Override
    public StreetViewPanoramaOptions[] newArray(int size) {
      return new StreetViewPanoramaOptions[size];
    }
  };
}
