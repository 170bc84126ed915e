/*
 * Holds a bitmap descriptor's type, flag byte, extras bundle and bitmap so they can cross a
 * parcel. Writing is handed to the static writeToParcel on DismissProfileTask, and an instance of
 * that class also serves as CREATOR.
 */
package com.google.android.m4b.maps.model.internal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

public final class BitmapDescriptorParcelable
    implements ParcelableModel
{

    /**
     * Android's parcel readers look up a public static field named CREATOR, so this field must
     * keep its name.
     */
    public static final DismissProfileTask CREATOR = new DismissProfileTask();
    private Bitmap bitmap;
    private Bundle extras;
    private byte flags;
    private final int type;

    BitmapDescriptorParcelable(int type, byte flags, Bundle extras, Bitmap bitmap)
    {
        this.type = type;
        this.flags = flags;
        this.extras = extras;
        this.bitmap = bitmap;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public final byte getFlags()
    {
        return flags;
    }

    public final int getType()
    {
        return type;
    }

    public final Bundle getExtras()
    {
        return extras;
    }

    public final Bitmap getBitmap()
    {
        return bitmap;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        DismissProfileTask.writeToParcel(this, parcel, i);
    }
}
