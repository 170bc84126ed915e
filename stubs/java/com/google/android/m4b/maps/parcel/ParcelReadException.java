// Stand-in for the maps engine's parcel helpers (field-tagged Parcel layout): ParcelReadException.
package com.google.android.m4b.maps.parcel;

import android.os.Parcel;

/** Stand-in for the Maps engine's parcel read error: a parcel that does not hold what is read. */
public class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
