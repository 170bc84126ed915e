/*
 * Serializes Tile objects as tagged parcel fields: version, width and height as ints under ids 1
 * to 3, and the image bytes under id 4. readFromParcel accepts the fields in any order up to the
 * end recorded by the writer. createFromParcel and newArray expose that reader to Android's
 * Parcelable system.
 */
package com.google.android.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;

public final class TileCreator implements Parcelable.Creator
{
    public static Tile readFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readObjectEnd(parcel);
        int height = 0;
        int width = 0;
        // Width, height and version stay 0, and data stays null, when their fields are absent.
        byte[] data = null;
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
                width = ParcelReader.readInt(parcel, header);
                break;

            case 3: // '\003'
                height = ParcelReader.readInt(parcel, header);
                break;

            case 4: // '\004'
                int size = ParcelReader.readSize(parcel, header);
                int start = parcel.dataPosition();
                // A zero-size field is read as no byte array, so data stays null.
                if (size == 0)
                {
                    data = null;
                } else
                {
                    data = parcel.createByteArray();
                    // The position is reset to the field start plus its declared size, so the next
                    // header is read at the field boundary whatever createByteArray consumed. For
                    // example, a 12-byte field starting at 100 makes reading resume at 112.
                    parcel.setDataPosition(size + start);
                }
                break;

            default:
                ParcelReader.skipField(parcel, header);
                break;
            }
        }
        if (parcel.dataPosition() != end)
        {
            throw new ParcelReadException((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
        } else
        {
            return new Tile(versionCode, width, height, data);
        }
    }

    static void writeToParcel(Tile tile, Parcel parcel)
    {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, tile.getVersionCode());
        ParcelWriter.writeInt(parcel, 2, tile.width);
        ParcelWriter.writeInt(parcel, 3, tile.height);
        ParcelWriter.writeByteArray(parcel, 4, tile.data);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return TileCreator.readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new Tile[i];
    }
}
