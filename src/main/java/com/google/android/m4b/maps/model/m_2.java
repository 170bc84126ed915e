/*
 * Serializes PolygonOptions as a tagged parcel record holding a typed LatLng list, a generic list,
 * two floats, two ints and two booleans. The writer puts out fields 1 to 9 in order. The instance
 * reader walks headers to the record end and hands the values to the constructor in id order.
 * Field 3 is decoded with Parcel.readList into a list created up front, so it is never null even
 * when absent. An absent field 2, by contrast, leaves points null.
 */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.parcel.ParcelReadException;
import com.google.android.m4b.maps.parcel.ParcelReader;
import com.google.android.m4b.maps.parcel.ParcelWriter;
import com.google.android.maps.model.LatLng;

import java.util.ArrayList;

public final class m_2 implements Parcelable.Creator {

    static void a(PolygonOptions polygonOptions, Parcel parcel) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, polygonOptions.a());
        // Field 2 is written from c() as a typed list and field 3 from b() with writeList. The
        // reader's cases 2 and 3 must use the matching decoders.
        ParcelWriter.writeTypedList(parcel, 2, polygonOptions.c());
        ParcelWriter.writeList(parcel, 3, polygonOptions.b());
        ParcelWriter.writeFloat(parcel, 4, polygonOptions.e());
        ParcelWriter.writeInt(parcel, 5, polygonOptions.f());
        ParcelWriter.writeInt(parcel, 6, polygonOptions.g());
        ParcelWriter.writeFloat(parcel, 7, polygonOptions.h());
        ParcelWriter.writeBoolean(parcel, 8, polygonOptions.i());
        ParcelWriter.writeBoolean(parcel, 9, polygonOptions.j());
        ParcelWriter.finishObject(parcel, start);
    }

    /**
     * This reader is an instance method, unlike the static readers elsewhere, because case 3 calls
     * getClass() to get its class loader.
     */
    public final PolygonOptions a(Parcel parcel) {
        boolean booleanField9 = false;
        int end = ParcelReader.readObjectEnd(parcel);
        float floatField7 = 0.0f;
        ArrayList points = null;
        ArrayList listField3 = new ArrayList();
        boolean booleanField8 = false;
        int intField6 = 0;
        int intField5 = 0;
        float floatField4 = 0.0f;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    points = ParcelReader.readTypedList(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    // Elements of field 3 are resolved with this creator class's loader.
                    ClassLoader classLoader = getClass().getClassLoader();
                    // dataPosition, captured after readSize, marks where the field's bytes begin.
                    // The loop then jumps to start plus size, so it resumes at the next header
                    // however far readList went. Example: size 24 with position 100 moves to 124.
                    int size = ParcelReader.readSize(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    // With size 0 nothing is read, and listField3 stays empty.
                    if (size != 0) {
                        parcel.readList(listField3, classLoader);
                        parcel.setDataPosition(size + dataPosition);
                        break;
                    } else {
                        break;
                    }
                case 4:
                    floatField4 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 5:
                    intField5 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    intField6 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    floatField7 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 8:
                    booleanField8 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    booleanField9 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }

        if (parcel.dataPosition() == end) {
            return new PolygonOptions(version, points, listField3, floatField4, intField5, intField6, floatField7,
                    booleanField8, booleanField9);
        }

        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReadException(sb.toString(), parcel);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PolygonOptions[size];
    }
}
