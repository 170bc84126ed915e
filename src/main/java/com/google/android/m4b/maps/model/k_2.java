package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.m4b.maps.h.a_2;
import com.google.android.m4b.maps.h.b_2;
import com.google.android.m4b.maps.h.d_2;

public final class k_2 implements Parcelable.Creator {
    /**
     * Absent fields keep their defaults: null layer info, false booleans and a 0.0f float.
     */
    public static MapsEngineLayerOptions a(Parcel parcel) {
        boolean booleanField5 = false;
        int end = a_2.a(parcel);
        MapsEngineLayerInfo layerInfo = null;
        float floatField4 = 0.0f;
        boolean booleanField3 = false;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    version = a_2.f(parcel, readInt);
                    break;
                case 2:
                    // Field 2 is a nested MapsEngineLayerInfo built through
                    // MapsEngineLayerInfo.CREATOR, and it stays null when absent.
                    layerInfo = (MapsEngineLayerInfo) a_2.a(parcel, readInt, MapsEngineLayerInfo.CREATOR);
                    break;
                case 3:
                    booleanField3 = a_2.c(parcel, readInt);
                    break;
                case 4:
                    floatField4 = a_2.h(parcel, readInt);
                    break;
                case 5:
                    booleanField5 = a_2.c(parcel, readInt);
                    break;
                default:
                    a_2.b(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new MapsEngineLayerOptions(version, layerInfo, booleanField3, floatField4, booleanField5);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new b_2(sb.toString(), parcel);
    }

    /**
     * flags is passed only to the nested parcelable in field 2.
     */
    static void a(MapsEngineLayerOptions mapsEngineLayerOptions, Parcel parcel, int flags) {
        int start = d_2.a(parcel);
        d_2.a(parcel, 1, mapsEngineLayerOptions.a());
        d_2.a(parcel, 2, mapsEngineLayerOptions.b(), flags);
        // Field 3 takes d() and field 4 takes c(). These ids must keep matching case 3, which
        // reads a boolean, and case 4, which reads a float.
        d_2.a(parcel, 3, mapsEngineLayerOptions.d());
        d_2.a(parcel, 4, mapsEngineLayerOptions.c());
        d_2.a(parcel, 5, mapsEngineLayerOptions.e());
        d_2.a(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MapsEngineLayerOptions[size];
    }
}
