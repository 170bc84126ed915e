package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Creator for StreetViewPanoramaLocation, with ids 1 to 4.
 */
public final class r_2 implements Parcelable.Creator {
    public static StreetViewPanoramaLocation a(Parcel parcel) {
        int end = a_2.a(parcel);
        int version = 0;
        String stringField4 = null;
        LatLng latLng = null;
        // links, latLng and stringField4 stay null when their fields are absent.
        StreetViewPanoramaLink[] links = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    // Field 2 is an array of StreetViewPanoramaLink, each built by that class's
                    // CREATOR.
                    links = (StreetViewPanoramaLink[]) a_2.b(parcel, readInt, StreetViewPanoramaLink.CREATOR);
                    break;
                case 3:
                    latLng = (LatLng) a_2.a(parcel, readInt, LatLng.CREATOR);
                    break;
                case 4:
                    stringField4 = a_2.j(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Constructor arguments run version, links, latLng, string, in field id order.
            return new StreetViewPanoramaLocation(version, links, latLng, stringField4);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    /**
     * flags is passed on to the nested values: the links array and the LatLng in field 3.
     */
    static void a(StreetViewPanoramaLocation streetViewPanoramaLocation, Parcel parcel, int flags) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, streetViewPanoramaLocation.a());
        d_2.a(parcel, streetViewPanoramaLocation.a, flags);
        d_2.a(parcel, 3, streetViewPanoramaLocation.b, flags);
        d_2.a(parcel, 4, streetViewPanoramaLocation.c);
        d_2.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaLocation[size];
    }
}
