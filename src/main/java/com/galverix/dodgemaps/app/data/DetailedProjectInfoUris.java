/*
 * Content URI that query resolves to the detailedProjectInfo view.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class DetailedProjectInfoUris {

    public static final Uri detailedProjectInfoUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/detailedProjectInfo/").build();
}
