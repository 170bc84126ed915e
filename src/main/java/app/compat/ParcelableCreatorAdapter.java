/*
 * Adapts a ParcelReader to a plain Parcelable.Creator, which ParcelableCompat uses below API 13.
 * It always reads with a null class loader and forwards newArray to the reader.
 */
package app.compat;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableCreatorAdapter<T> implements Parcelable.Creator<T>
{
    final ParcelReader<T> delegate;
    
    public ParcelableCreatorAdapter(final ParcelReader<T> delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final T createFromParcel(final Parcel parcel) {
        return this.delegate.readFromParcel(parcel, null);
    }
    
    @Override
    public final T[] newArray(final int n) {
        return this.delegate.newArray(n);
    }
}
