/*
 * Callback that both creator adapters forward to, for reading one value and building arrays.
 */
package app.compat;

import android.os.Parcel;

public interface ParcelReader<T>
{
    T readFromParcel(final Parcel p0, final ClassLoader p1);
    
    T[] newArray(final int p0);
}
