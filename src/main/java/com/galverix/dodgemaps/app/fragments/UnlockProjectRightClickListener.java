/*
 * Reports onStepSelected with the dialog's current unlockType. It does nothing when the weakly
 * held activity is unset or gone.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class UnlockProjectRightClickListener
			implements View.OnClickListener
	{
		final UnlockProjectFragment fragment;
		
		UnlockProjectRightClickListener (UnlockProjectFragment f)
		{
			fragment = f;
		}
		
		@Override
		public void onClick (View view)
		{
			if (fragment.listenerRef != null && fragment.listenerRef.get() != null)
			{
				fragment.listenerRef.get().onStepSelected (fragment.unlockType);
			}
		}
	}
