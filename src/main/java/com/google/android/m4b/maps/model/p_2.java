package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Creator for StreetViewPanoramaCamera with an int version and three floats, ids 1 to 4.
 */
public final class p_2 implements Parcelable.Creator {
    public static StreetViewPanoramaCamera a(Parcel parcel) {
        // Floats missing from the parcel stay 0.0f, and the version stays 0.
        float floatField4 = 0.0f;
        int end = a_2.a(parcel);
        int version = 0;
        float floatField3 = 0.0f;
        float floatField2 = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    floatField2 = a_2.h(parcel, readInt);
                    break;
                case 3:
                    floatField3 = a_2.h(parcel, readInt);
                    break;
                case 4:
                    floatField4 = a_2.h(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new StreetViewPanoramaCamera(version, floatField2, floatField3, floatField4);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    /**
     * Fields 2 to 4 come straight from the public fields a, b and c. Renumbering them would shift
     * the values on read.
     */
    static void a(StreetViewPanoramaCamera streetViewPanoramaCamera, Parcel parcel) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, streetViewPanoramaCamera.a());
        d_2.a(parcel, 2, streetViewPanoramaCamera.a);
        d_2.a(parcel, 3, streetViewPanoramaCamera.b);
        d_2.a(parcel, 4, streetViewPanoramaCamera.c);
        d_2.a(parcel, start);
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
