/*
 * Content URI for the project table, matched as code 1.
 */
package com.galverix.dodgemaps.app.data;

import android.net.Uri;

public final class ProjectUris {

    public static final Uri projectUri =
            DataUris.baseUri.buildUpon().appendEncodedPath("query/project/").build();
}
