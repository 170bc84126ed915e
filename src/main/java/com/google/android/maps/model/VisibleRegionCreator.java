/*
 * Parcels a VisibleRegion as a tagged-field object holding a version, four corner LatLng values
 * and a LatLngBounds. writeToParcel writes them under ids 1 to 6 and passes its flags to each
 * nested parcelable. readFromParcel reads the same ids in any order until the recorded end,
 * decoding nested values with LatLng.CREATOR and LatLngBounds.CREATOR. createFromParcel and
 * newArray let Android's Parcelable system use this reader.
 */
package com.google.android.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

public final class VisibleRegionCreator
    implements Parcelable.Creator
{
    public static VisibleRegion readFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readObjectEnd(parcel);
        // Any corner or bounds field missing from the parcel stays null in the resulting region,
        // and the version stays 0.
        LatLng farRight = null;
        LatLng farLeft = null;
        LatLng nearRight = null;
        LatLng nearLeft = null;
        LatLngBounds latLngBounds = null;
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
                // Each corner is decoded with LatLng's own creator, so the nested value's layout
                // is governed by LatLng rather than by this class.
                nearLeft = (LatLng)ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                break;

            case 3: // '\003'
                nearRight = (LatLng)ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                break;

            case 4: // '\004'
                farLeft = (LatLng)ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                break;

            case 5: // '\005'
                farRight = (LatLng)ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
                break;

            case 6: // '\006'
                LatLngBounds readBounds = (LatLngBounds)ParcelReader.readParcelable(parcel, header, LatLngBounds.CREATOR);
                latLngBounds = readBounds;
                break;

            default:
                // Unrecognised ids are skipped, so extra fields do not break reading.
                ParcelReader.skipField(parcel, header);
                break;
            }
        }
        // Stopping anywhere but end means a field overran the object's bounds, so the read fails.
        if (parcel.dataPosition() != end)
        {
            throw new ParcelReadException((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
        } else
        {
            return new VisibleRegion(versionCode, nearLeft, nearRight, farLeft, farRight, latLngBounds);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new VisibleRegion[i];
    }

    static void writeToParcel(VisibleRegion region, Parcel parcel, int flags)
    {
        // finishObject needs the start position returned here to close the object, so every field
        // write must sit between these two calls.
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, region.getVersionCode());
        ParcelWriter.writeParcelable(parcel, 2, region.nearLeft, flags);
        ParcelWriter.writeParcelable(parcel, 3, region.nearRight, flags);
        ParcelWriter.writeParcelable(parcel, 4, region.farLeft, flags);
        ParcelWriter.writeParcelable(parcel, 5, region.farRight, flags);
        ParcelWriter.writeParcelable(parcel, 6, region.latLngBounds, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
