package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class NextPageClickListener
		implements View.OnClickListener
{
	final ProjectsPagerFragment parent;

	NextPageClickListener (ProjectsPagerFragment fragment)
	{
		parent = fragment;
	}

	@Override
	public void onClick (View v)
	{
		if (parent.adapter != null)
		{
			// Moves forward only while the current item is below getCount() - 1. The reload
			// broadcast goes out even when nothing moves or there is no adapter.
			if (parent.pager.getCurrentItem () < (parent.adapter.getCount () - 1))
			{
				parent.pager.setCurrentItem (parent.pager.getCurrentItem () + 1, true);
			}
		}
		parent.sendReloadBroadcast ();
	}
}
