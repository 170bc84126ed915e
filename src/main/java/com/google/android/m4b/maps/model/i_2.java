/*
 * Converts a LatLng to and from a tagged parcel record. The writer opens an object, emits an int
 * and two doubles under ids 1 to 3, and closes it. The reader walks field headers up to the
 * recorded end, keeps each value by its id and then builds the LatLng. Unknown ids are skipped,
 * and missing ones keep their zero defaults.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.LatLng;

public final class i_2 implements Parcelable.Creator {

    public static LatLng a(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        double latitude = 0.0d;
        double longitude = 0.0d;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header pick the field, and the whole header goes to the read
            // call.
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    latitude = ParcelReader.readDouble(parcel, readInt);
                    break;
                case 3:
                    longitude = ParcelReader.readDouble(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new LatLng(version, latitude, longitude);
        }
        // Capacity 37 fits the 26-character prefix plus the longest int text, which is 11
        // characters for -2147483648.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    public static void a(LatLng latLng, Parcel parcel) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, latLng.getVersionCode());
        ParcelWriter.writeDouble(parcel, 2, latLng.latitude);
        ParcelWriter.writeDouble(parcel, 3, latLng.longitude);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LatLng[size];
    }
}
