/*
 * Opens a project report page in an external viewer for the page's project and logs a tracking
 * event. The app's own versionName and the project ID are passed as query parameters of the report
 * address.
 */
package com.galverix.dodgemaps.app.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;

final class ProjectReportClickListener
	implements View.OnClickListener
{
	final ProjectsPageFragment fragment;

	ProjectReportClickListener (ProjectsPageFragment parentFragment)
	{
		fragment = parentFragment;
	}

	@Override
	public void onClick (View view)
	{
		// Stays empty if the package manager is null or the lookup fails, so utm_content is sent
		// with no value.
		String dlcVersion = "";
		PackageManager manager = fragment.getActivity ().getPackageManager ();
		if (manager != null)
		{
			try
			{
				dlcVersion = manager.getPackageInfo (fragment.getActivity ().getPackageName (), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException ex)
			{
				// Package info of our own application is requested; if it is
				// missing the app version stays an empty string.
			}
		}

		String projectUrl = "http://projects.example/Report_stcVVcatId555199VVviewcat.htm?utm_source=projectviewer&utm_medium=android&" +
									"utm_term=popovertoreport&utm_campaign=projectviewer&dr=" +	fragment.projectInfo.projectId + "&utm_content=" + dlcVersion;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(projectUrl));
		// The tracking label is built from the project's ID, title, address, city and state. The
		// event is sent before the view intent starts.
		AnalyticsHelper.sendEvent (R.string.analytics_dlc_tracking_category, R.string.analytics_dlc_tracking_action,
										fragment.buildTrackingLabel (fragment.projectInfo.projectId, fragment.projectInfo.title, fragment.projectInfo.address, fragment.projectInfo.city, fragment.projectInfo.state));
		fragment.startActivity (i);
	}
}
