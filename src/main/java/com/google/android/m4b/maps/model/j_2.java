/*
 * Serializes MapsEngineLayerInfo as a tagged parcel record of an int, four strings and a boolean
 * under ids 1 to 6, and rebuilds it by reading headers until the record's end position. The reader
 * passes the values to the constructor in id order 1 to 6, so each id the writer uses must match
 * the reader's case for it. Absent string fields arrive as null and an absent boolean as false.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

public final class j_2 implements Parcelable.Creator {
    public static MapsEngineLayerInfo a(Parcel parcel) {
        String stringField6 = null;
        boolean booleanField5 = false;
        int end = ParcelReader.readObjectEnd(parcel);
        String stringField4 = null;
        String stringField3 = null;
        String stringField2 = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Masking with 65535 keeps the field id. Ids it does not recognize fall to skipField,
            // so a record with extra fields still parses.
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    stringField2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    stringField3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    stringField4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    booleanField5 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    stringField6 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // The constructor runs only when the loop ends exactly at end; otherwise ParcelReadException is thrown.
        if (parcel.dataPosition() == end) {
            return new MapsEngineLayerInfo(version, stringField2, stringField3, stringField4, booleanField5, stringField6);
        }
        // 37 covers the 26-character message prefix plus up to 11 characters of int text.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    /**
     * The getter letters don't follow id order: field 4 comes from e() and field 6 from d().
     * Reordering these ids changes which constructor argument receives each value.
     */
    static void a(MapsEngineLayerInfo mapsEngineLayerInfo, Parcel parcel) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, mapsEngineLayerInfo.a());
        ParcelWriter.writeString(parcel, 2, mapsEngineLayerInfo.b());
        ParcelWriter.writeString(parcel, 3, mapsEngineLayerInfo.c());
        ParcelWriter.writeString(parcel, 4, mapsEngineLayerInfo.e());
        ParcelWriter.writeBoolean(parcel, 5, mapsEngineLayerInfo.f());
        ParcelWriter.writeString(parcel, 6, mapsEngineLayerInfo.d());
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MapsEngineLayerInfo[size];
    }
}
