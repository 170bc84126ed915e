/*
 * Converts PolylineOptions to and from a tagged parcel record of seven fields: an int, a typed
 * LatLng list, two floats, an int and two booleans. The static reader loops over headers until the
 * recorded end, stores each value by its id and skips unknown ones. It then calls the constructor
 * with the values in id order. Fields missing from the record keep zero or false, and a missing
 * point list stays null.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.LatLng;

import java.util.ArrayList;

public final class n_2 implements Parcelable.Creator {
    public static PolylineOptions a(Parcel parcel) {
        boolean booleanField7 = false;
        int end = ParcelReader.readObjectEnd(parcel);
        float floatField5 = 0.0f;
        ArrayList points = null;
        boolean booleanField6 = false;
        int intField4 = 0;
        float floatField3 = 0.0f;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the header's low 16 bits choose the case; the whole header is passed to the
            // read call.
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    // An absent field 2 leaves points null, so the constructor may receive null
                    // here.
                    points = ParcelReader.readTypedList(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    floatField3 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 4:
                    intField4 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    floatField5 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 6:
                    booleanField6 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 7:
                    booleanField7 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Any stop other than exactly end rejects the parcel with ParcelReadException.
        if (parcel.dataPosition() == end) {
            return new PolylineOptions(version, points, floatField3, intField4, floatField5, booleanField6, booleanField7);
        }
        // 37 holds the 26-character prefix plus at most 11 characters for the int.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    /**
     * Ids 1 to 7 here must match the reader's case labels. Field 2 goes through writeTypedList.
     */
    static void a(PolylineOptions polylineOptions, Parcel parcel) {
        // Every field write must sit between beginObject and finishObject, which takes the start
        // position returned here.
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, polylineOptions.a());
        ParcelWriter.writeTypedList(parcel, 2, polylineOptions.b());
        ParcelWriter.writeFloat(parcel, 3, polylineOptions.c());
        ParcelWriter.writeInt(parcel, 4, polylineOptions.d());
        ParcelWriter.writeFloat(parcel, 5, polylineOptions.e());
        ParcelWriter.writeBoolean(parcel, 6, polylineOptions.f());
        ParcelWriter.writeBoolean(parcel, 7, polylineOptions.g());
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // The returned PolylineOptions[] has all slots null, as Parcelable.Creator expects.
        return new PolylineOptions[size];
    }
}
