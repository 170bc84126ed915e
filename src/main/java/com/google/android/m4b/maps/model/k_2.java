/*
 * Writes and reads MapsEngineLayerOptions as a tagged parcel record whose field 2 is a nested
 * MapsEngineLayerInfo record. That nested record is parsed through its type's CREATOR and written
 * with the caller's flags. The other fields are an int, two booleans and a float. The reader
 * collects fields in any order, skips unknown ids, and builds the object only when the position
 * lands exactly on the record end.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

public final class k_2 implements Parcelable.Creator {
    public static MapsEngineLayerOptions a(Parcel parcel) {
        boolean booleanField5 = false;
        int end = ParcelReader.readObjectEnd(parcel);
        MapsEngineLayerInfo layerInfo = null;
        float floatField4 = 0.0f;
        boolean booleanField3 = false;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    // If field 2 is absent, layerInfo stays null and is passed to the constructor
                    // as null.
                    layerInfo = (MapsEngineLayerInfo) ParcelReader.readParcelable(parcel, readInt, MapsEngineLayerInfo.CREATOR);
                    break;
                case 3:
                    booleanField3 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    floatField4 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 5:
                    booleanField5 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new MapsEngineLayerOptions(version, layerInfo, booleanField3, floatField4, booleanField5);
        }
        // Reached when a field read carries the position past end; the message records end, for
        // example "Overread allowed size end=240".
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    /**
     * flags is forwarded only to the nested parcelable write. Field 3 comes from d() and field 4
     * from c(), matching the reader's boolean and float cases.
     */
    static void a(MapsEngineLayerOptions mapsEngineLayerOptions, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, mapsEngineLayerOptions.a());
        ParcelWriter.writeParcelable(parcel, 2, mapsEngineLayerOptions.b(), flags);
        ParcelWriter.writeBoolean(parcel, 3, mapsEngineLayerOptions.d());
        ParcelWriter.writeFloat(parcel, 4, mapsEngineLayerOptions.c());
        ParcelWriter.writeBoolean(parcel, 5, mapsEngineLayerOptions.e());
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MapsEngineLayerOptions[size];
    }
}
