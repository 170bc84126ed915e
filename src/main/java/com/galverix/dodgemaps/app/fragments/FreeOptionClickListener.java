/*
 * On click, stores option code 0, the free choice, in selectedOption for the confirm button to
 * report.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class FreeOptionClickListener
		implements View.OnClickListener
{
	final UnlockInfoAboutProjectsFragment fragment;

	FreeOptionClickListener (UnlockInfoAboutProjectsFragment f)
	{
		fragment = f;
	}

	@Override
	public void onClick (View view)
	{
		fragment.selectedOption = 0;
	}
}
