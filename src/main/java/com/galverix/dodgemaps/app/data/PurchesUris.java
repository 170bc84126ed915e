/*
 * Content URI for the purches table, matched as code 2.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class PurchesUris {

    public static final Uri purchesUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/purches/").build();
}
