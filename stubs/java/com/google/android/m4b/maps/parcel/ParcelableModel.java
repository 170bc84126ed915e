// Stand-in for the maps engine's parcel helpers (field-tagged Parcel layout): ParcelableModel.
package com.google.android.m4b.maps.parcel;

import android.os.Parcelable;

/** Stand-in for the Maps engine's base of its parcelable model classes. */
public interface ParcelableModel extends Parcelable {
}
