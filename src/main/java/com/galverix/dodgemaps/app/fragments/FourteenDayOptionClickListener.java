/*
 * On click, stores option code 2, the 14-day choice, in the unlock dialog's selectedOption, where
 * the confirm button reads it.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class FourteenDayOptionClickListener
		implements View.OnClickListener
{
	final UnlockInfoAboutProjectsFragment fragment;

	FourteenDayOptionClickListener (UnlockInfoAboutProjectsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick (View view)
	{
		fragment.selectedOption = 2;
	}
}
