/*
 * Converts TileOverlayOptions to and from a tagged-field parcel object. writeToParcel stores
 * version, delegate binder, visibility, z-index and fade-in under ids 1 to 5. readFromParcel reads
 * the fields back in any order until the recorded end, then builds the options through the
 * five-argument constructor. The Parcelable.Creator methods route Android's unparceling to the
 * same reader.
 */
package com.google.android.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

public final class TileOverlayOptionsCreator
    implements Parcelable.Creator
{
    public static TileOverlayOptions readFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readObjectEnd(parcel);
        float zIndex = 0.0F;
        // When a field is absent, visible defaults to false, fadeIn to true, zIndex to 0 and the
        // binder to null.
        boolean visible = false;
        boolean fadeIn = true;
        int versionCode = 0;
        IBinder binder = null;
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
                binder = ParcelReader.readBinder(parcel, header);
                break;

            case 3: // '\003'
                visible = ParcelReader.readBoolean(parcel, header);
                break;

            case 4: // '\004'
                zIndex = ParcelReader.readFloat(parcel, header);
                break;

            case 5: // '\005'
                fadeIn = ParcelReader.readBoolean(parcel, header);
                break;

            default:
                // Skipping unknown ids lets parcels that carry extra field ids still be read.
                ParcelReader.skipField(parcel, header);
                break;
            }
        }
        // A position that is not exactly at end means the last field overran the object's bounds,
        // so the read is aborted with a ParcelReadException.
        if (parcel.dataPosition() != end)
        {
            throw new ParcelReadException((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
        } else
        {
            return new TileOverlayOptions(versionCode, binder, visible, zIndex, fadeIn);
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
        return new TileOverlayOptions[i];
    }

    static void writeToParcel(TileOverlayOptions options, Parcel parcel)
    {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, options.getVersionCode());
        // Only the delegate's binder is written, so the reader receives a raw IBinder under id 2.
        ParcelWriter.writeBinder(parcel, 2, options.getDelegateBinder());
        ParcelWriter.writeBoolean(parcel, 3, options.isVisible());
        ParcelWriter.writeFloat(parcel, 4, options.getZIndex());
        ParcelWriter.writeBoolean(parcel, 5, options.getFadeIn());
        ParcelWriter.finishObject(parcel, start);
    }
}
