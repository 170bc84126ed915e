/*
 * Builds a dialog offering four ways to unlock project info: free, or paid 7, 14 or 30 day
 * products. Each option is a radio button whose click listener writes an option code from 0 to 3
 * into selectedOption. Each paid row takes its price from the billing product list and is disabled
 * when its product is missing. The day count from AppUtils then disables options that are too
 * short and checks the first one left. The confirm button passes selectedOption to the attached
 * activity through UnlockInfoAboutProjectsListener, which the activity must implement.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import app.purchase.BillingHelper;
import app.purchase.ProductDetails;
import app.util.AppFonts;
import app.util.AppUtils;
import app.util.FontNames;

import java.util.List;

public class UnlockInfoAboutProjectsFragment
		extends DialogFragment

{
	
	private static final String TAG = UnlockInfoAboutProjectsFragment.class.getSimpleName ();
	
	/**
	 * Option codes are 0 free, 1 seven days, 2 fourteen and 3 thirty. The value is reset in
	 * onCreateDialog, so a rebuilt dialog starts over.
	 */
	int selectedOption = 0;
	
	/**
	 * Set in onAttach and cleared in onDetach. Every caller checks for null, so clicks after
	 * detach reach no activity.
	 */
	UnlockInfoAboutProjectsListener listener = null;
	
	@Override
	public void onAttach (Activity activity)
	            
	{
		super.onAttach (activity);
		if (activity instanceof UnlockInfoAboutProjectsListener)
		{
			listener = (UnlockInfoAboutProjectsListener) activity;
		}
		else
		{
			// An activity without the listener fails here at attach time rather than at the first
			// click.
			throw new ClassCastException (activity.toString () + " must implement UnlockInfoAboutProjectsFragmentListener");
		}
	}
	
	/**
	 * Dialog cancellation, such as the back key, is reported the same way as the cancel button.
	 */
	@Override
	public void onCancel (DialogInterface dialog)
	{
		if (listener != null)
		{
			listener.onUnlockCancelled();
		}
	}
	
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	              
	{
		View content = (View) getActivity ().getLayoutInflater ().inflate (R.layout.dialog_fragment_unlock_info_about_projects, null);
		
		// Fetched once and searched by product ID for each paid row. A product missing from the
		// list leaves its row disabled.
		List <ProductDetails> products = BillingHelper.getInstance ().getProjectProducts ();
		
		// One params object is shared by all four buttons. Zero width with weight 1 gives each
		// button an equal share of the group's width.
		LinearLayout.LayoutParams radioButtonParams = new RadioGroup.LayoutParams (0, LinearLayout.LayoutParams.MATCH_PARENT);
		radioButtonParams.weight = 1.0f;
		
		RadioButton radioButton;
		
		RadioGroup radioGroup = (RadioGroup) content.findViewById (R.id.radioGroup);

		// Add free option
		radioButton = (RadioButton) getActivity ().getLayoutInflater ().inflate (R.layout.radio_button, null);
		radioButton.setText (R.string.unlock_indo_about_projects_radio_button_free);
		radioButton.setOnClickListener (new FreeOptionClickListener (this));
		radioGroup.addView (radioButton, radioButtonParams);
		// The free row starts as the selection; the day checks below may move it.
		selectedOption = 0;
		
		// Create 7 days radiobutton
		ProductDetails product7days = BillingHelper.findProduct (products, "dodgemaps.unlock.project.7days");
		RadioButton radioButton7days = (RadioButton) getActivity ().getLayoutInflater ().inflate (R.layout.radio_button, null);
		// Fallback price text for a missing product. The 14 and 30 day rows set it again in their
		// else branches because price still holds the previous row's value.
		String price = "$0,00";
		if (product7days != null)
		{
			price = product7days.getPrice();
		}
		else
		{
			radioButton7days.setEnabled (false);
		}
		// The format arguments are the day count first and then the price text.
		radioButton7days.setText (String.format (getString (R.string.unlock_indo_about_projects_radio_button_price), 7, price));
		radioButton7days.setOnClickListener (new SevenDayOptionClickListener (this));
		radioGroup.addView (radioButton7days, radioButtonParams);
		
		// Create 14 days radiobutton
		ProductDetails product14days = BillingHelper.findProduct (products, "dodgemaps.unlock.project.14days");
		RadioButton radioButton14days = (RadioButton) getActivity ().getLayoutInflater ().inflate (R.layout.radio_button, null);
		if (product14days != null)
		{
			price = product14days.getPrice();
		}
		else
		{
			price = "$0,00";
			radioButton14days.setEnabled (false);
		}
		radioButton14days.setText (String.format (getString (R.string.unlock_indo_about_projects_radio_button_price), 14, price));
		radioButton14days.setOnClickListener (new FourteenDayOptionClickListener (this));
		radioGroup.addView (radioButton14days, radioButtonParams);
		
		// Create 30 days radiobutton
		ProductDetails product30days = BillingHelper.findProduct (products, "dodgemaps.unlock.project.30days");
		RadioButton radioButton30days = (RadioButton) getActivity ().getLayoutInflater ().inflate (R.layout.radio_button, null);
		if (product30days != null)
		{
			price = product30days.getPrice();
		}
		else
		{
			price = "$0,00";
			radioButton30days.setEnabled (false);
		}
		radioButton30days.setText (String.format (getString (R.string.unlock_indo_about_projects_radio_button_price), 30, price));
		radioButton30days.setOnClickListener (new ThirtyDayOptionClickListener (this));
		radioGroup.addView (radioButton30days, radioButtonParams);
		
		// Apply font to all the texts
		AppUtils.applyTypefaceRecursively (radioGroup, AppFonts.getInstance ().getTypeface (FontNames.FUTURA));
		
		// Disable the options that do not fit the number of days and move the
		// selection to the next one
		int daysToNoProjects = AppUtils.getDaysBeforeBidDay (getActivity ());
		
		// The thresholds add up: each check that passes disables one more row and moves both
		// selectedOption and radioButton to the next longer option. With 5 days only the free row
		// is disabled and the 7-day row is checked. With 10 days the free and 7-day rows are
		// disabled and option 2 is chosen.
		if (daysToNoProjects > 2)
		{
			radioButton.setEnabled (false);
			selectedOption = 1;
			radioButton = radioButton7days;
		}
		
		if (daysToNoProjects >= 7)
		{
			radioButton7days.setEnabled (false);
			selectedOption = 2;
			radioButton = radioButton14days;
		}
		
		if (daysToNoProjects >= 14)
		{
			radioButton14days.setEnabled (false);
			selectedOption = 3;
			radioButton = radioButton30days;
		}
		
		// At 30 days or more every row is disabled and nothing is checked. selectedOption falls
		// back to 0, and confirm still reports that value.
		if (daysToNoProjects >= 30)
		{
			radioButton30days.setEnabled (false);
			radioButton = null;
			selectedOption = 0;
		}
		
		// Select first available option
		if (radioButton != null)
		{
			// setChecked does not fire the option click listeners, which is why selectedOption was
			// set directly above.
			radioButton.setChecked (true);
		}
		
		// Cancel and confirm buttons
		Button button;
		
		// btnLeft cancels and btnRight confirms. Neither click listener dismisses the dialog
		// itself.
		button = (Button) content.findViewById (R.id.btnLeft);
		button.setOnClickListener (new UnlockInfoCancelClickListener (this));
		
		button = (Button) content.findViewById (R.id.btnRight);
		button.setOnClickListener (new UnlockInfoConfirmClickListener (this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
		builder.setView (content);
		
		// The screen name is set each time the dialog is built.
		AnalyticsHelper.setScreenName (getString (R.string.analytics_unlock_projects_with_longer_time));
		
		return builder.create ();
	}
	
	@Override
	public void onDetach ()
	{
		super.onDetach ();
		// Dropping the activity reference keeps later clicks and cancels from reaching a detached
		// activity.
		listener = null;
	}
	
}
