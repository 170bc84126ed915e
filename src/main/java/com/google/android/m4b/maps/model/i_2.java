package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Parcelable.Creator for LatLng, using field ids 1 to 3.
 */
public final class i_2 implements Parcelable.Creator {

    /**
     * Fields missing from the parcel keep their zero defaults.
     */
    public static LatLng a(Parcel parcel) {
        int end = a_2.a(parcel);
        int version = 0;
        double latitude = 0.0d;
        double longitude = 0.0d;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header int give the field id.
            switch (65535 & readInt) {
                case 1:
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    latitude = a_2.i(parcel, readInt);
                    break;
                case 3:
                    longitude = a_2.i(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        // Stopping anywhere but end means a field read past the declared size.
        if (parcel.dataPosition() == end) {
            return new LatLng(version, latitude, longitude);
        }
        // 37 fits the 26-character prefix plus an 11-character int such as -2147483648.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    static void a(LatLng latLng, Parcel parcel) {
        int start = d_2.a(parcel);
        // These ids must match the reader's case labels.
        d_2.a(parcel, 1, latLng.a());
        d_2.a(parcel, 2, latLng.a);
        d_2.a(parcel, 3, latLng.b);
        d_2.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LatLng[size];
    }
}
