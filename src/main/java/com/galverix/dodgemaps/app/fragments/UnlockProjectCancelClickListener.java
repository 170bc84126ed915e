/*
 * Calls onFinished on the dialog's activity for the left button. The call is skipped when the weak
 * reference is unset or its activity has been collected.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class UnlockProjectCancelClickListener
		implements View.OnClickListener
{
	final UnlockProjectFragment fragment;

	UnlockProjectCancelClickListener (UnlockProjectFragment f)
	{
		fragment = f;
	}

	@Override
	public void onClick (View view)
	{
		if (fragment.listenerRef != null && fragment.listenerRef.get() != null){
			fragment.listenerRef.get ().onFinished ();
		}
	}
}
