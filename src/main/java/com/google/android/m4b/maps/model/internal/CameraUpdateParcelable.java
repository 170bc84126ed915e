/*
 * Carries a camera update across a parcel as an integer type, an integer value and an optional
 * bundle. Writing is delegated to FilterCategory, which also acts as the CREATOR.
 */
package com.google.android.m4b.maps.model.internal;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

public final class CameraUpdateParcelable
    implements ParcelableModel
{

    public static final FilterCategory CREATOR = new FilterCategory();
    private Bundle extras;
    private int value;
    private final int type;

    CameraUpdateParcelable(int type, int value, Bundle extras)
    {
        this.type = type;
        this.value = value;
        this.extras = extras;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public final int getType()
    {
        return type;
    }

    public final int getValue()
    {
        return value;
    }

    public final Bundle getExtras()
    {
        return extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // Unlike the other descriptors here, the flags argument is not passed on, so nested writes
        // receive no flags.
        FilterCategory.writeToParcel(this, parcel);
    }
}
