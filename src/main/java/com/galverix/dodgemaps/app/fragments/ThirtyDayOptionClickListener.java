/*
 * On click, stores option code 3, the 30-day choice, in the unlock dialog's selectedOption, where
 * the confirm button reads it.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class ThirtyDayOptionClickListener
		implements View.OnClickListener
{
	final UnlockInfoAboutProjectsFragment fragment;

	ThirtyDayOptionClickListener (UnlockInfoAboutProjectsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick (View view)
	{
		fragment.selectedOption = 3;
	}
}
