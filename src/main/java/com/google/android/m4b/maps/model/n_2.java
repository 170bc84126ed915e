package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

import java.util.ArrayList;

/**
 * Creator for PolylineOptions with fields 1 to 7.
 */
public final class n_2 implements Parcelable.Creator {
    /**
     * points stays null if field 2 is absent; the other values keep zero or false.
     */
    public static PolylineOptions a(Parcel parcel) {
        boolean booleanField7 = false;
        int end = a_2.a(parcel);
        float floatField5 = 0.0f;
        ArrayList points = null;
        boolean booleanField6 = false;
        int intField4 = 0;
        float floatField3 = 0.0f;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    // Field 2 is a list of LatLng built with LatLng.CREATOR.
                    points = a_2.c(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    floatField3 = a_2.h(parcel, readInt);
                    break;
                case 4:
                    intField4 = a_2.f(parcel, readInt);
                    break;
                case 5:
                    floatField5 = a_2.h(parcel, readInt);
                    break;
                case 6:
                    booleanField6 = a_2.c(parcel, readInt);
                    break;
                case 7:
                    booleanField7 = a_2.c(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        // Any stop other than exactly end rejects the parcel with b_2.
        if (parcel.dataPosition() == end) {
            return new PolylineOptions(version, points, floatField3, intField4, floatField5, booleanField6, booleanField7);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    /**
     * Ids 1 to 7 here must match the reader's case labels. Field 2 goes through d_2.b, while the
     * scalar fields use d_2.a.
     */
    static void a(PolylineOptions polylineOptions, Parcel parcel) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, polylineOptions.a());
        d_2.b(parcel, 2, polylineOptions.b());
        d_2.a(parcel, 3, polylineOptions.c());
        d_2.a(parcel, 4, polylineOptions.d());
        d_2.a(parcel, 5, polylineOptions.e());
        d_2.a(parcel, 6, polylineOptions.f());
        d_2.a(parcel, 7, polylineOptions.g());
        d_2.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PolylineOptions[size];
    }
}
