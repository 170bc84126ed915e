/*
 * Content URI for the trades table, matched as code 3.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class TradesUris {

    public static final Uri tradesUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/trades/").build();
}
