/*
 * On click, asks the page's listener to unlock if billing is initialized, and otherwise retries
 * billing setup on the page instead.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

import app.purchase.BillingHelper;

final class ProjectsPageRetryClickListener
		implements View.OnClickListener
{
	final ProjectsPageFragment fragment;
	
	ProjectsPageRetryClickListener (ProjectsPageFragment parentFragment)
	{
		fragment = parentFragment;
	}
	
	@Override
	public void onClick (View view)
	{
		if (BillingHelper.isInitialized ())
		{
			if (fragment.listener != null)
			{
				fragment.listener.onUnlockRequested ();
			}
		}
		else
		{
			fragment.retryBillingInit();
		}
	}
}
