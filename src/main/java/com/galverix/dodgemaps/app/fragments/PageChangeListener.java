package com.galverix.dodgemaps.app.fragments;

//
// Interface to report a page change
//
public interface PageChangeListener
{
	/**
	 * Called with the position of the page that was just selected.
	 */
	void onPageSelected(int position);
}
