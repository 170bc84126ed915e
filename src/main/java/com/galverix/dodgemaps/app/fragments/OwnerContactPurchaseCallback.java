/*
 * Handles the result of the owner-contact purchase started by OwnerContactPurchaseClickListener.
 * On success it records the transaction, shows the owner contact content, flips its switcher to
 * child 1 and notifies the page's listener. On any result it reports the payment attempt and
 * restores the analytics screen name captured at click time.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

import analytics.AnalyticsHelper;
import app.billing.ApiResponse;
import app.purchase.PurchaseInfo;
import app.purchase.PurchaseResultListener;

final class OwnerContactPurchaseCallback
		implements PurchaseResultListener
{
	final OwnerContactPurchaseClickListener parentListener;
	final String analyticsLabel;

	OwnerContactPurchaseCallback (OwnerContactPurchaseClickListener listener, String label)
	{
		parentListener = listener;
		analyticsLabel = label;
	}

	@Override
	public void onPurchaseResult (ApiResponse result, PurchaseInfo info)
	{
		if (result.isSuccess ())
		{
			// A success can arrive without purchase details; the content is still unlocked.
			if (info != null)
			{
				AnalyticsHelper.sendTransaction (info, "dodgemaps.unlock.field.ownercontact");
			}

			parentListener.fragment.ownerContactContent.setVisibility (View.VISIBLE);
			parentListener.fragment.ownerContactSwitcher.setDisplayedChild (1);
			if (parentListener.fragment.listener != null)
			{
				parentListener.fragment.listener.onOwnerContactUnlocked();
			}
		}
		AnalyticsHelper.sendPayment (info, "dodgemaps.unlock.field.ownercontact", parentListener.fragment.projectInfo.projectId, result.isSuccess ());

		AnalyticsHelper.setScreenName (analyticsLabel);
	}
}
