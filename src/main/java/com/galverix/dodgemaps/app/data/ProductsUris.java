/*
 * Content URI for the products table, matched as code 5.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class ProductsUris {

    public static final Uri productsUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/products/").build();
}
