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
			// Moves forward only while b() is below c() - 1. The reload broadcast goes out even
			// when nothing moves or there is no adapter.
			if (parent.pager.b () < (parent.adapter.c () - 1))
			{
				parent.pager.a (parent.pager.b () + 1, true);
			}
		}
		parent.sendReloadBroadcast ();
	}
}
