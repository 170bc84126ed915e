/*
 * Reports cancellation to the attached activity when the dialog's cancel button is clicked. After
 * detach the listener is null and nothing happens.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class UnlockInfoCancelClickListener
			implements View.OnClickListener
	{
		final UnlockInfoAboutProjectsFragment fragment;
		
		UnlockInfoCancelClickListener (UnlockInfoAboutProjectsFragment f)
		{
			fragment = f;
		}
		
		@Override
		public void onClick (View view)
		{
			if (fragment.listener != null)
			{
				fragment.listener.onUnlockCancelled();
			}
		}
	}
