package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

import java.util.ArrayList;

/**
 * Creator for PolygonOptions. Unlike the other creators here, its reader is an instance method,
 * because case 3 needs getClass().
 */
public final class m_2 implements Parcelable.Creator {

    static void a(PolygonOptions polygonOptions, Parcel parcel) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, polygonOptions.a());
        d_2.b(parcel, 2, polygonOptions.c());
        d_2.a(parcel, polygonOptions.b());
        d_2.a(parcel, 4, polygonOptions.e());
        d_2.a(parcel, 5, polygonOptions.f());
        d_2.a(parcel, 6, polygonOptions.g());
        d_2.a(parcel, 7, polygonOptions.h());
        d_2.a(parcel, 8, polygonOptions.i());
        d_2.a(parcel, 9, polygonOptions.j());
        d_2.a(parcel, start);
    }

    /**
     * points stays null when field 2 is absent. listField3 starts as an empty list, so it is never
     * null.
     */
    public final PolygonOptions a(Parcel parcel) {
        boolean booleanField9 = false;
        int end = a_2.a(parcel);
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
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    points = a_2.c(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    // Elements of field 3 are resolved with this creator's class loader.
                    ClassLoader classLoader = getClass().getClassLoader();
                    int size = a_2.a(parcel, readInt);
                    // dataPosition is the cursor right after the size of field 3 is taken.
                    int dataPosition = parcel.dataPosition();
                    // A size of 0 leaves listField3 empty and the cursor unchanged.
                    if (size != 0) {
                        parcel.readList(listField3, classLoader);
                        // Jumping to dataPosition plus size puts the cursor at the field's end,
                        // whatever readList consumed; for example, 100 plus 24 gives 124.
                        parcel.setDataPosition(size + dataPosition);
                        break;
                    } else {
                        break;
                    }
                case 4:
                    floatField4 = a_2.h(parcel, readInt);
                    break;
                case 5:
                    intField5 = a_2.f(parcel, readInt);
                    break;
                case 6:
                    intField6 = a_2.f(parcel, readInt);
                    break;
                case 7:
                    floatField7 = a_2.h(parcel, readInt);
                    break;
                case 8:
                    booleanField8 = a_2.c(parcel, readInt);
                    break;
                case 9:
                    booleanField9 = a_2.c(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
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
        throw new b_2(sb.toString(), parcel);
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
