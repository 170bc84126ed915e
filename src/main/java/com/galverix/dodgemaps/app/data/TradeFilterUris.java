/*
 * Content URI for the tradeFilter table, matched as code 8.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class TradeFilterUris {

    public static final Uri tradeFilterUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/tradeFilter/").build();
}
