/*
 * Content URI for the typeFilter table, matched as code 9.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class TypeFilterUris {

    public static final Uri typeFilterUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/typeFilter/").build();
}
