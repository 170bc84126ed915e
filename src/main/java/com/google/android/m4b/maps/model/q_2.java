package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Creator for StreetViewPanoramaLink. Parsing sits directly in createFromParcel, with no static
 * reader.
 */
public final class q_2 implements Parcelable.Creator {
    /**
     * Ids 1 to 3 must match the case labels in createFromParcel.
     */
    static void a(StreetViewPanoramaLink streetViewPanoramaLink, Parcel parcel) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, streetViewPanoramaLink.a());
        d_2.a(parcel, 2, streetViewPanoramaLink.a);
        d_2.a(parcel, 3, streetViewPanoramaLink.b);
        d_2.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a_2.a(parcel);
        int version = 0;
        // A missing field 2 leaves the string null; a missing field 3 leaves 0.0f.
        String stringField2 = null;
        float floatField3 = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    stringField2 = a_2.j(parcel, readInt);
                    break;
                case 3:
                    floatField3 = a_2.h(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new StreetViewPanoramaLink(version, stringField2, floatField3);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaLink[size];
    }
}
