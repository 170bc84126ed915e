/*
 * Writes and reads StreetViewPanoramaCamera as a tagged parcel record. It holds an int from a()
 * and three floats taken from the public fields a, b and c under ids 2, 3 and 4. The reader
 * gathers fields in any order up to the record end, skips unknown ids, and constructs the camera
 * with them in id order. Absent floats become 0.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.StreetViewPanoramaCamera;

public final class p_2 implements Parcelable.Creator {
    public static StreetViewPanoramaCamera a(Parcel parcel) {
        float floatField4 = 0.0f;
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        float floatField3 = 0.0f;
        float floatField2 = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header decide the case.
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    floatField2 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 3:
                    floatField3 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 4:
                    floatField4 = ParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new StreetViewPanoramaCamera(version, floatField2, floatField3, floatField4);
        }
        // Reached when the reads overran end; the message carries that end value.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    /**
     * Field 1 comes from the method a() while field 2 comes from the field a; these are two
     * different members.
     */
    public static void a(StreetViewPanoramaCamera streetViewPanoramaCamera, Parcel parcel) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, streetViewPanoramaCamera.a());
        ParcelWriter.writeFloat(parcel, 2, streetViewPanoramaCamera.a);
        ParcelWriter.writeFloat(parcel, 3, streetViewPanoramaCamera.b);
        ParcelWriter.writeFloat(parcel, 4, streetViewPanoramaCamera.c);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaCamera[size];
    }
}
