/*
 * Holds the base content URI for the provider's authority.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class DataUris {

    //content://com.android.construction.dodgemaps.app.data
    static final Uri baseUri = Uri.parse("content://com.android.construction.dodgemaps.app.data");
}
