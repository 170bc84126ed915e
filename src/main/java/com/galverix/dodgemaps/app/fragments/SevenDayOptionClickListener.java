/*
 * On click, stores option code 1, the 7-day choice, in the unlock dialog's selectedOption, where
 * the confirm button reads it.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class SevenDayOptionClickListener
		implements View.OnClickListener
{
	final UnlockInfoAboutProjectsFragment fragment;

	SevenDayOptionClickListener (UnlockInfoAboutProjectsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick (View view)
	{
		fragment.selectedOption = 1;
	}
}
