/*
 * Logs an unlock-trades analytics event and asks the hosting activity to show the unlock dialog in
 * TRADES mode. The activity must be a BaseActivity; any other activity makes the cast fail.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.view.View;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.BaseActivity;
import com.galverix.dodgemaps.app.activities.ProfileMode;

final class UnlockTradesClickListener
		implements View.OnClickListener
{
	final ProjectsPageFragment fragment;
	final Activity activity;

	UnlockTradesClickListener (ProjectsPageFragment f, Activity a)
	{
		fragment = f;
		activity = a;
	}

	@Override
	public void onClick (View view)
	{
		AnalyticsHelper.sendEvent (R.string.analytics_unlock_trades_category, R.string.analytics_unlock_action, null);
		((BaseActivity)activity).showUnlockDialog (ProfileMode.TRADES);
	}
}
