/*
 * Picks a creator by API level. From 13 on it builds a class-loader-aware adapter through
 * CreatorFactory; below 13 it builds a plain Creator adapter.
 */
package app.compat;

import android.os.Build;
import android.os.Parcelable;

public final class ParcelableCompat {
    public static Parcelable.Creator createCreator(final ParcelReader parcelReader) {
        if (Build.VERSION.SDK_INT >= 13) {
            return CreatorFactory.createParcelableCreator(parcelReader);
        }
        return new ParcelableCreatorAdapter<Object>(parcelReader);
    }
}
