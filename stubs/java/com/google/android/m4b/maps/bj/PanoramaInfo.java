// Stand-in for the maps engine's panorama metadata: id, place, markers, tilt of the capture and
// label settings, valid until its expiry time (negative: never expires).
package com.google.android.m4b.maps.bj;

import android.os.Parcel;
import android.os.Parcelable;

public final class PanoramaInfo implements Parcelable {
  public static final PanoramaCreator CREATOR = new PanoramaCreator();

  public final String panoId;
  public final double latitude;
  public final double longitude;
  public final Marker[] markers;
  /** 1: a flat image rather than a sphere. */
  public final int projectionType;
  public final float tiltAngle;
  public final float tiltHeading;
  public final String[] detailedLabels;
  public final boolean labelsDisabled;
  private final long expiryMillis;

  public PanoramaInfo(String panoId, double latitude, double longitude, Marker[] markers,
      int projectionType, float tiltAngle, float tiltHeading, String[] detailedLabels,
      boolean labelsDisabled, long expiryMillis) {
    this.panoId = panoId;
    this.latitude = latitude;
    this.longitude = longitude;
    this.markers = markers;
    this.projectionType = projectionType;
    this.tiltAngle = tiltAngle;
    this.tiltHeading = tiltHeading;
    this.detailedLabels = detailedLabels;
    this.labelsDisabled = labelsDisabled;
    this.expiryMillis = expiryMillis;
  }

  PanoramaInfo(Parcel in) {
    this(in.readString(), in.readDouble(), in.readDouble(), (Marker[]) in.createTypedArray(Marker.CREATOR),
        in.readInt(), in.readFloat(), in.readFloat(), in.createStringArray(), in.readInt() != 0,
        in.readLong());
  }

  /** Panorama ids compare without surrounding blanks. */
  public static String canonicalId(String panoId) {
    return panoId.trim();
  }

  /** The index of the marker whose heading is nearest the yaw, -1 if there is none. */
  public static int indexOfClosestMarker(Marker[] markers, float yaw) {
    int best = -1;
    float bestDelta = Float.MAX_VALUE;
    for (int i = 0; markers != null && i < markers.length; i++) {
      float delta = Math.abs(((markers[i].heading - yaw) % 360 + 540) % 360 - 180);
      if (delta < bestDelta) {
        best = i;
        bestDelta = delta;
      }
    }
    return best;
  }

  public boolean isExpired() {
    return expiryMillis >= 0 && System.currentTimeMillis() > expiryMillis;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(panoId);
    out.writeDouble(latitude);
    out.writeDouble(longitude);
    out.writeTypedArray(markers, flags);
    out.writeInt(projectionType);
    out.writeFloat(tiltAngle);
    out.writeFloat(tiltHeading);
    out.writeStringArray(detailedLabels);
    out.writeInt(labelsDisabled ? 1 : 0);
    out.writeLong(expiryMillis);
  }
}
