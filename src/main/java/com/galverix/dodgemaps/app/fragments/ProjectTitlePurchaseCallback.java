/*
 * Handles the result of the project-title purchase started by ProjectTitlePurchaseClickListener.
 * On success it records the transaction, shows both the title and address content, flips the title
 * switcher to child 1 and notifies the page's listener. On any result it reports the payment
 * attempt with the success flag and restores the analytics screen name captured at click time.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.view.View;

import analytics.AnalyticsHelper;
import app.billing.ApiResponse;
import app.purchase.PurchaseInfo;
import app.purchase.PurchaseResultListener;

final class ProjectTitlePurchaseCallback
	implements PurchaseResultListener
{
	final ProjectTitlePurchaseClickListener parentListener;
	final String analyticsLabel;
	final Activity activity;
	
	ProjectTitlePurchaseCallback (ProjectTitlePurchaseClickListener listener, String label)
	{
		parentListener = listener;
		analyticsLabel = label;
		activity = parentListener.activity;
	}
	
	@Override
	public void onPurchaseResult (ApiResponse result, PurchaseInfo info)
	{
		if (result.isSuccess ())
		{
			// A success can arrive without purchase details; the fields are still revealed.
			if (info != null)
			{
				AnalyticsHelper.sendTransaction (info, "dodgemaps.unlock.field.projecttitle");
			}
			
			parentListener.fragment.projectTitleContent.setVisibility (View.VISIBLE);
			parentListener.fragment.projectAddressContent.setVisibility (View.VISIBLE);
			parentListener.fragment.projectTitleSwitcher.setDisplayedChild (1);

			if (parentListener.fragment.listener != null)
			{
				parentListener.fragment.listener.onProjectTitleUnlocked();
			}
		}
		AnalyticsHelper.sendPayment (info, "dodgemaps.unlock.field.projecttitle", parentListener.fragment.projectInfo.projectId, result.isSuccess ());

		AnalyticsHelper.setScreenName (analyticsLabel);
	}
}
