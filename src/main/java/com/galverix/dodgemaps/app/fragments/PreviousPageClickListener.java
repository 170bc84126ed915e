package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class PreviousPageClickListener
		implements View.OnClickListener
{
	final ProjectsPagerFragment parent;

	PreviousPageClickListener (ProjectsPagerFragment fragment)
	{
		parent = fragment;
	}

	@Override
	public void onClick (View v)
	{
		if (parent.adapter != null)
		{
			// Moves back only while the current item is above 0. The reload broadcast is sent in
			// every case.
			if (parent.pager.getCurrentItem () > 0)
			{
				parent.pager.setCurrentItem (parent.pager.getCurrentItem () - 1, true);
			}
		}
		parent.sendReloadBroadcast ();
	}
}
