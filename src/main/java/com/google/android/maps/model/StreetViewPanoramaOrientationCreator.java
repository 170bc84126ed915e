/*
 * Reads and writes StreetViewPanoramaOrientation as a tagged-field parcel object. writeToParcel
 * opens an object, writes version, tilt and bearing under ids 1 to 3, then closes it;
 * readFromParcel walks the fields in any order up to the recorded end. createFromParcel and
 * newArray let Android's Parcelable machinery use the same reader.
 */
package com.google.android.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

public final class StreetViewPanoramaOrientationCreator implements Parcelable.Creator
{
    public static StreetViewPanoramaOrientation readFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readObjectEnd(parcel);
        // Fields missing from the parcel keep these zero defaults, so an object written without a
        // tilt reads back with tilt 0.
        float tilt = 0.0F;
        float bearing = 0.0F;
        int versionCode = 0;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The field id is kept in the low 16 bits of the header.
            switch (65535 & header)
            {
            case 1: // '\001'
                versionCode = ParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                tilt = ParcelReader.readFloat(parcel, header);
                break;

            case 3: // '\003'
                bearing = ParcelReader.readFloat(parcel, header);
                break;

            default:
                // Unknown ids are skipped rather than rejected, so a parcel that carries extra
                // fields still reads.
                ParcelReader.skipField(parcel, header);
                break;
            }
        }
        // Reading must stop exactly at end; a field whose size runs past it leaves the position
        // beyond end, and the read fails here.
        if (parcel.dataPosition() != end)
        {
            throw new ParcelReadException((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
        } else
        {
            return new StreetViewPanoramaOrientation(versionCode, tilt, bearing);
        }
    }

    static void writeToParcel(StreetViewPanoramaOrientation orientation, Parcel parcel)
    {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, orientation.getVersionCode());
        ParcelWriter.writeFloat(parcel, 2, orientation.tilt);
        ParcelWriter.writeFloat(parcel, 3, orientation.bearing);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return StreetViewPanoramaOrientationCreator.readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new StreetViewPanoramaOrientation[i];
    }
}
