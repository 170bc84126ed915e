/*
 * Shows a three-page welcome dialog. A ViewFlipper is filled with three inflated screens, and
 * updatePage fits an overlay image and a start button to the page being shown. On pages 0 and 1
 * the image shows that page's artwork and the button is hidden. On page 2 the image is hidden and
 * the button appears, wired to WelcomeDismissListener. A WelcomeSwipeListener receives touches on
 * the whole dialog body.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;

public class WelcomeFragment
		extends DialogFragment
{
	private ImageView swiper;
	private Button getStartedButton;
	private String TAG = WelcomeFragment.class.getSimpleName();

	ViewFlipper flipper;
	
	private View.OnTouchListener touchListener = new WelcomeSwipeListener (this);
	
	/**
	 * Needs flipper, swiper and getStartedButton already looked up, and must run again after each
	 * page change for the overlay to match. Any index other than 1 or 2 is handled as the first
	 * page.
	 */
	final void updatePage ()
	{
		if (flipper.getDisplayedChild () == 1)
		{
			swiper.setVisibility (View.VISIBLE);
			getStartedButton.setVisibility (View.INVISIBLE);
			swiper.setBackgroundResource (R.drawable.welcome_page_2);
			swiper.setOnClickListener (null);
		}
		else
		{
			if (flipper.getDisplayedChild () == 2)
			{
				swiper.setVisibility (View.INVISIBLE);
				getStartedButton.setVisibility (View.VISIBLE);
				getStartedButton.setOnClickListener (new WelcomeDismissListener (this));
			}
			else
			{
				swiper.setVisibility (View.VISIBLE);
				getStartedButton.setVisibility (View.INVISIBLE);
				swiper.setBackgroundResource (R.drawable.welcome_page_1);
				swiper.setOnClickListener (null);
			}
		}
	}
	
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	              
	{
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
		LayoutInflater inflater = getActivity ().getLayoutInflater ();
		View body = inflater.inflate (R.layout.welcome_content_view, null);
		
		builder.setView (body);
		body.setOnTouchListener (touchListener);
		
		flipper = (ViewFlipper) body.findViewById (R.id.flipper);
		
		final int[] layouts =
		{
			R.layout.welcome_first_screen,
			R.layout.welcome_second_screen,
			R.layout.welcome_third_screen
		};
		for (final int layout : layouts)
		{
			// Children are added in order, so indexes 0, 1 and 2 match the first, second and third
			// screens that updatePage checks.
			flipper.addView (inflater.inflate (layout, null));
		}
		
		swiper = (ImageView) body.findViewById (R.id.swiper);
		getStartedButton = (Button) body.findViewById (R.id.getStarted);
		
		updatePage ();

		AnalyticsHelper.setScreenName (getString (R.string.analytics_welcome));

		// Return the dialog itself
		return builder.create ();
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	                         
	{
		// getDialog() returns the dialog built in onCreateDialog. Enabling this lets a tap outside
		// the dialog cancel it.
		getDialog ().setCanceledOnTouchOutside (true);
		// set the layout for this fragment view
		View view = super.onCreateView (inflater, container, savedInstanceState);
		
		return view;
	}
	
}
