/*
 * Passes the dialog's current option code, from 0 free to 3 thirty days, to the attached activity
 * and then logs an unlock event. The event is sent even when no listener is attached.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;

final class UnlockInfoConfirmClickListener
			implements View.OnClickListener
	{
		final UnlockInfoAboutProjectsFragment fragment;
		
		UnlockInfoConfirmClickListener (UnlockInfoAboutProjectsFragment f)
		{
			fragment = f;
		}
		
		@Override
		public void onClick (View view)
		{
			if (fragment.listener != null)
			{
				fragment.listener.onUnlockOptionSelected (fragment.selectedOption);
			}
			AnalyticsHelper.sendEvent (R.string.analytics_unlock_locked_project_category, R.string.analytics_unlock_action, null);
		}
	}
