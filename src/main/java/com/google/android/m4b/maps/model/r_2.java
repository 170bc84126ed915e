/*
 * Converts StreetViewPanoramaLocation to and from a tagged parcel record that nests other records:
 * field 2 is an array of StreetViewPanoramaLink and field 3 a LatLng, plus an int and a string.
 * Nested values are decoded through their own CREATOR objects and written with the caller's flags.
 * The reader stops at the record end, skips unknown ids, and constructs the location in id order.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.LatLng;
import com.google.android.maps.model.StreetViewPanoramaLink;
import com.google.android.maps.model.StreetViewPanoramaLocation;

public final class r_2 implements Parcelable.Creator {
    public static StreetViewPanoramaLocation a(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        String stringField4 = null;
        LatLng latLng = null;
        StreetViewPanoramaLink[] links = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Masking with 65535 leaves the field id used by the switch.
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    // links stays null when field 2 is absent, and the constructor then receives
                    // that null.
                    links = (StreetViewPanoramaLink[]) ParcelReader.readTypedArray(parcel, readInt, StreetViewPanoramaLink.CREATOR);
                    break;
                case 3:
                    latLng = (LatLng) ParcelReader.readParcelable(parcel, readInt, LatLng.CREATOR);
                    break;
                case 4:
                    stringField4 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new StreetViewPanoramaLocation(version, links, latLng, stringField4);
        }
        // Thrown when the last read carried the position past end; the message includes end.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    /**
     * Fields 2 to 4 come from the public fields a, b and c. flags reaches both nested writes but
     * not the string write.
     */
    public static void a(StreetViewPanoramaLocation streetViewPanoramaLocation, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, streetViewPanoramaLocation.a());
        ParcelWriter.writeTypedArray(parcel, 2, streetViewPanoramaLocation.a, flags);
        ParcelWriter.writeParcelable(parcel, 3, streetViewPanoramaLocation.b, flags);
        ParcelWriter.writeString(parcel, 4, streetViewPanoramaLocation.c);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaLocation[size];
    }
}
