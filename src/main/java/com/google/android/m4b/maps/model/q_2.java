/*
 * Serializes StreetViewPanoramaLink as a tagged parcel record of an int, a string and a float. It
 * rebuilds the link inline in createFromParcel rather than in a separate static reader. Unknown
 * ids are skipped; an absent string stays null and an absent float stays 0.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.StreetViewPanoramaLink;

public final class q_2 implements Parcelable.Creator {
    public static void a(StreetViewPanoramaLink streetViewPanoramaLink, Parcel parcel) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, streetViewPanoramaLink.a());
        // Field 2 is the public field a, while field 1 is the method a().
        ParcelWriter.writeString(parcel, 2, streetViewPanoramaLink.a);
        ParcelWriter.writeFloat(parcel, 3, streetViewPanoramaLink.b);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        String stringField2 = null;
        float floatField3 = 0.0f;
        // The loop stops once the position reaches end, and only an exact match builds the link.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    stringField2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    floatField3 = ParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new StreetViewPanoramaLink(version, stringField2, floatField3);
        }
        // 37 is the 26-character prefix plus 11 characters for the longest int.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's slots all start null.
        return new StreetViewPanoramaLink[size];
    }
}
