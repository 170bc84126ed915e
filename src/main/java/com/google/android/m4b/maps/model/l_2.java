package com.google.android.m4b.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Creator for MarkerOptions with fields 1 to 14.
 */
public final class l_2 implements Parcelable.Creator {

    public static MarkerOptions a(Parcel parcel) {
        // Fields missing from the parcel keep these defaults. Field 12 starts at 0.5f and field 14
        // at 1.0f rather than zero, so a parcel without them still yields those values.
        boolean booleanField8 = false;
        int end = a_2.a(parcel);
        int version = 0;
        LatLng latLng = null;
        String stringField3 = null;
        String stringField4 = null;
        IBinder binder = null;
        float floatField6 = 0.0f;
        float floatField7 = 0.0f;
        boolean booleanField9 = false;
        boolean booleanField10 = false;
        float floatField11 = 0.0f;
        float floatField12 = 0.5f;
        float floatField13 = 0.0f;
        float floatField14 = 1.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    // Field 2 is a nested LatLng read through LatLng.CREATOR; it stays null when
                    // absent.
                    latLng = (LatLng) a_2.a(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    stringField3 = a_2.j(parcel, readInt);
                    break;
                case 4:
                    stringField4 = a_2.j(parcel, readInt);
                    break;
                case 5:
                    // Field 5 is an IBinder reference, null when the field is absent.
                    binder = a_2.k(parcel, readInt);
                    break;
                case 6:
                    floatField6 = a_2.h(parcel, readInt);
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
                case 10:
                    booleanField10 = a_2.c(parcel, readInt);
                    break;
                case 11:
                    floatField11 = a_2.h(parcel, readInt);
                    break;
                case 12:
                    floatField12 = a_2.h(parcel, readInt);
                    break;
                case 13:
                    floatField13 = a_2.h(parcel, readInt);
                    break;
                case 14:
                    floatField14 = a_2.h(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        // Constructor arguments follow field id order, 1 to 14.
        if (parcel.dataPosition() == end) {
            return new MarkerOptions(version, latLng, stringField3, stringField4, binder, floatField6, floatField7,
                    booleanField8, booleanField9, booleanField10, floatField11, floatField12, floatField13, floatField14);
        }

        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    /**
     * Field 2 is written from c() and field 5 from b(). The ids, not the getter names, must line
     * up with the reader cases. flags reaches only the nested LatLng in field 2.
     */
    static void a(MarkerOptions markerOptions, Parcel parcel, int flags) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, markerOptions.a());
        d_2.a(parcel, 2, markerOptions.c(), flags);
        d_2.a(parcel, 3, markerOptions.d());
        d_2.a(parcel, 4, markerOptions.e());
        d_2.a(parcel, 5, markerOptions.b());
        d_2.a(parcel, 6, markerOptions.g());
        d_2.a(parcel, 7, markerOptions.h());
        d_2.a(parcel, 8, markerOptions.i());
        d_2.a(parcel, 9, markerOptions.j());
        d_2.a(parcel, 10, markerOptions.k());
        d_2.a(parcel, 11, markerOptions.l());
        d_2.a(parcel, 12, markerOptions.m());
        d_2.a(parcel, 13, markerOptions.n());
        d_2.a(parcel, 14, markerOptions.o());
        d_2.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MarkerOptions[size];
    }
}
