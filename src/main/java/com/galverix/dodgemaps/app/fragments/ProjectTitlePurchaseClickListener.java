/*
 * Starts the project-title field purchase for the page's project when billing is ready, and
 * otherwise asks the page to retry billing setup. The purchase carries a payload naming the
 * project ID, version and field, and its result goes to a ProjectTitlePurchaseCallback.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import app.purchase.BillingHelper;

final class ProjectTitlePurchaseClickListener
			implements View.OnClickListener
	{
		final ProjectsPageFragment fragment;
		final Activity activity;
		
		ProjectTitlePurchaseClickListener (ProjectsPageFragment f, Activity a)
		{
			fragment = f;
			activity = a;
		}
		
		@Override
		public void onClick (View view)
		{
			BillingHelper.getInstance ();
			if (BillingHelper.isInitialized ())
			{
				AnalyticsHelper.sendEvent (R.string.analytics_purchase_title_category, R.string.analytics_purchase_action, null);
				String analyticsLabel = activity.getString(R.string.analytics_project_detail_view );
				
				// With project ID 12 and version 3 this gives {ProjectID:'12', ProjectVersion:
				// '3', FieldID: 'projectTitle'}.
				String payLoad = "{ProjectID:'" + fragment.projectInfo.projectId + "', ProjectVersion: '" + fragment.projectInfo.projectVersion + "', FieldID: 'projectTitle'}";
				try
				{
					BillingHelper.getInstance ().purchase (activity, "dodgemaps.unlock.field.projecttitle", new ProjectTitlePurchaseCallback (this, analyticsLabel), payLoad);
					Log.d (ProjectsPageFragment.TAG, "payLoad = " + payLoad);
				}
				catch (Exception ex)
				{
					// A failure to start the purchase is only logged. The user sees no message,
					// and the payload log line above is skipped.
					Log.d (ProjectsPageFragment.TAG, "Exception in mProjectTitleAddressButton.setOnClickListener: BillingHelper.GetHelper().MakePurchase");
				}
			}
			else
			{
				fragment.retryBillingInit();
			}
		}
	}
