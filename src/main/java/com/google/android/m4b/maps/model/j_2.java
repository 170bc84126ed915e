package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

/**
 * Creator for MapsEngineLayerInfo with fields 1 to 6; unknown ids fall to the default branch.
 */
public final class j_2 implements Parcelable.Creator {
    /**
     * Absent string fields stay null and field 5 stays false.
     */
    public static MapsEngineLayerInfo a(Parcel parcel) {
        String stringField6 = null;
        boolean booleanField5 = false;
        int end = a_2.a(parcel);
        String stringField4 = null;
        String stringField3 = null;
        String stringField2 = null;
        int version = 0;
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
                    stringField3 = a_2.j(parcel, readInt);
                    break;
                case 4:
                    stringField4 = a_2.j(parcel, readInt);
                    break;
                case 5:
                    booleanField5 = a_2.c(parcel, readInt);
                    break;
                case 6:
                    stringField6 = a_2.j(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        // The constructor runs only when the loop ends exactly at end; otherwise b_2 is thrown.
        if (parcel.dataPosition() == end) {
            return new MapsEngineLayerInfo(version, stringField2, stringField3, stringField4, booleanField5, stringField6);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    /**
     * Writes do not follow getter-name order: field 4 comes from e() and field 6 from d(). The
     * ids, not the call order, tie each value to its reader case.
     */
    static void a(MapsEngineLayerInfo mapsEngineLayerInfo, Parcel parcel) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, mapsEngineLayerInfo.a());
        d_2.a(parcel, 2, mapsEngineLayerInfo.b());
        d_2.a(parcel, 3, mapsEngineLayerInfo.c());
        d_2.a(parcel, 4, mapsEngineLayerInfo.e());
        d_2.a(parcel, 5, mapsEngineLayerInfo.f());
        d_2.a(parcel, 6, mapsEngineLayerInfo.d());
        d_2.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MapsEngineLayerInfo[size];
    }
}
