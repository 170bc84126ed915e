/*
 * Wraps a ground overlay's image descriptor with a version number for parceling. Writing goes to
 * EnterInfoType, whose instance is the CREATOR.
 */
package com.google.android.m4b.maps.model.internal;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

public final class GroundOverlayOptionsParcelable
    implements ParcelableModel
{

    public static final EnterInfoType CREATOR = new EnterInfoType();
    private BitmapDescriptorParcelable image;
    private final int version;

    /**
     * The public constructor fixes version 1 and leaves image null. The package-private
     * constructor stores whatever version and image it is given.
     */
    public GroundOverlayOptionsParcelable()
    {
        version = 1;
    }

    GroundOverlayOptionsParcelable(int version, BitmapDescriptorParcelable image)
    {
        this.version = version;
        this.image = image;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public final BitmapDescriptorParcelable getImage()
    {
        return image;
    }

    final int getVersion()
    {
        return version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        EnterInfoType.writeToParcel(this, parcel, i);
    }
}
