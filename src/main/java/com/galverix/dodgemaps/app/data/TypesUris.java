/*
 * Content URI for the types table, matched as code 4.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class TypesUris {

    public static final Uri typesUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/types/").build();
}
