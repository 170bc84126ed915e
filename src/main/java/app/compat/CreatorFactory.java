/*
 * Wraps a ParcelReader in a ClassLoaderCreatorAdapter and returns it under the plain
 * Parcelable.Creator type.
 */
package app.compat;

import android.os.Parcelable;

final class CreatorFactory
{
    static <T> Parcelable.Creator<T> createParcelableCreator(final ParcelReader<T> parcelReader) {
        return new ClassLoaderCreatorAdapter<T>(parcelReader);
    }
}
