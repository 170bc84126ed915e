/*
 * Wraps a marker's icon descriptor with a version number for parceling. ProjectSelectionListener
 * does the writing, and its instance is the CREATOR.
 */
package com.google.android.m4b.maps.model.internal;

import android.os.Parcel;

import com.google.android.m4b.maps.parcel.ParcelableModel;

public final class MarkerOptionsParcelable
    implements ParcelableModel
{

    public static final ProjectSelectionListener CREATOR = new ProjectSelectionListener();
    private BitmapDescriptorParcelable icon;
    private final int version;

    /**
     * The public constructor fixes version 1 and leaves icon null, while the two-argument
     * constructor below stores any version and icon unchanged.
     */
    public MarkerOptionsParcelable()
    {
        version = 1;
    }

    MarkerOptionsParcelable(int version, BitmapDescriptorParcelable icon)
    {
        this.version = version;
        this.icon = icon;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public final BitmapDescriptorParcelable getIcon()
    {
        return icon;
    }

    final int getVersion()
    {
        return version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        ProjectSelectionListener.writeToParcel(this, parcel, i);
    }
}
