/*
 * Opens an external viewer for a report page about the current panorama, built from the location's
 * panorama id and the camera values as URL query parameters. launchReportProblem, its only public
 * method, is called from PanoramaViewImpl's report-button click.
 */
package com.google.android.m4b.maps.streetview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.maps.model.StreetViewPanoramaCamera;
import com.google.android.maps.model.StreetViewPanoramaLocation;

import java.util.Locale;

public class ReportProblemLauncher {
  private static final String TAG = ReportProblemLauncher.class.getSimpleName();
  private Context context;

  ReportProblemLauncher(Context context) {
    this.context = context;
  }

  /**
   * The camera's c, a and negated b fields are formatted with %f in Locale.US, which keeps a dot
   * as the decimal separator; for example, c=90, a=10, b=5 gives
   * "&cbp=1,90.000000,,10.000000,-5.000000".
   */
  public void launchReportProblem(StreetViewPanoramaLocation location,
      StreetViewPanoramaCamera cameraPosition) {
    // Create the cbp parameter, which is at the end of the URL
    String cbpHeading = String.format(Locale.US, "&cbp=1,%f,,%f,%f",
        cameraPosition.c, cameraPosition.a,
        -1 * cameraPosition.b);

    String url = "http://cbk0.google.com/cbk?cb_client=an_mobile&output=report&panoid=" +
        location.c +
        "&" + cbpHeading;

    Intent urlViewer = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // Starting an activity from a context that is not an activity throws unless NEW_TASK is set.
    urlViewer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      // If no installed app can open the URL, the click has no effect.
      context.startActivity(urlViewer);
    } catch (ActivityNotFoundException e) {
      // No activity can open the URL; ignore.
    }
  }
}
