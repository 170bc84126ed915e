/*
 * Adapts a ParcelReader to Parcelable.ClassLoaderCreator and forwards both createFromParcel
 * variants and newArray to the reader. The one-argument createFromParcel passes a null class
 * loader, so the reader must accept null there.
 */
package app.compat;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassLoaderCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T>
{
    private final ParcelReader<T> delegate;
    
    public ClassLoaderCreatorAdapter(final ParcelReader<T> delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final T createFromParcel(final Parcel parcel) {
        return this.delegate.readFromParcel(parcel, null);
    }
    
    @Override
    public final T createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
        return this.delegate.readFromParcel(parcel, classLoader);
    }
    
    @Override
    public final T[] newArray(final int n) {
        return this.delegate.newArray(n);
    }
}
