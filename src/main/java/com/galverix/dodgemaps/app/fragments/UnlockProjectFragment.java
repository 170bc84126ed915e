/*
 * Shows a dialog whose title is chosen by unlockType and whose three buttons report to the
 * attached activity through WelcomeStepListener. The left button calls onFinished, the center
 * calls onStepChanged and the right calls onStepSelected; the last two pass unlockType. Dialog
 * cancellation also calls onFinished. The activity is held through a WeakReference, and every use
 * checks both the reference and its target for null.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.ProfileMode;
import app.util.AppFonts;
import app.util.FontNames;

import java.lang.ref.WeakReference;

public class UnlockProjectFragment
		extends DialogFragment
{
	private TextView titleView = null;
	private TextView messageView = null;

	/**
	 * Picks the title; STATUS is the same mode as PROJECT.
	 */
	int unlockType = ProfileMode.STATUS;
	
	private String TAG = UnlockProjectFragment.class.getSimpleName();
	/**
	 * Set in onAttach and never cleared. Because the reference is weak, get() can return null, so
	 * each caller checks it before use.
	 */
	WeakReference<WelcomeStepListener> listenerRef = null;

	/**
	 * Must be called before the dialog is built, since the title is picked only in onCreateDialog.
	 * A later call still changes what the center and right buttons report.
	 */
	public final void setUnlockType(int type){
		unlockType = type;
	}

	@Override
	public void onAttach (Activity activity)
	            
	{
		super.onAttach (activity);
		if (activity instanceof WelcomeStepListener)
		{
			listenerRef = new WeakReference<WelcomeStepListener> ((WelcomeStepListener)activity);
		}
		else
		{
			throw new ClassCastException (activity.toString () + " must implement UnlockProjectFragmentListener");
		}
	}
	
	@Override
	public void onCancel (DialogInterface dialog)
	{
		if (listenerRef != null && listenerRef.get() != null)
		{
			listenerRef.get().onFinished ();
		}
	}
	
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	              
	{
		Log.d ("UnlockProjectFragment", "onCreateDialog");
		
		View content = (View) getActivity ().getLayoutInflater ().inflate (R.layout.dialog_fragment_share_to_unlock, null);

		Button leftButton;
		Button centerButton;
		Button rightButton;
		
		Typeface futuraFont = AppFonts.getInstance ().getTypeface (FontNames.FUTURA);
		Typeface futuraMedFont = AppFonts.getInstance ().getTypeface (FontNames.FUTURA_MEDIUM);
		Typeface futuraBookFont = AppFonts.getInstance ().getTypeface (FontNames.FUTURA_BOOK);
		
		titleView = (TextView)content.findViewById (R.id.titleShare);
		titleView.setTypeface (futuraMedFont);
		
		messageView = (TextView)content.findViewById (R.id.messageShare);
		messageView.setTypeface (futuraBookFont);
		// The message text is fixed; only the title depends on unlockType.
		messageView.setText (R.string.share_to_unlock_message);
		
		// Any value not listed leaves the title untouched.
		switch (unlockType){
		case ProfileMode.PROJECT:
			titleView.setText (R.string.share_to_unlock_project_title);
			break;
		case ProfileMode.TRADES:
			titleView.setText (R.string.share_to_unlock_trade_title);
			break;
		case ProfileMode.MORE_PROJECTS:
			titleView.setText (R.string.share_30_more_projects_title);
			break;
		}

		leftButton = (Button)content.findViewById(R.id.btnLeft);
		leftButton.setTypeface (futuraFont);
		
		centerButton = (Button)content.findViewById(R.id.btnCenter);
		centerButton.setTypeface (futuraFont);
		
		rightButton = (Button)content.findViewById(R.id.btnRight);
		rightButton.setTypeface (futuraFont);

		// The listeners read unlockType at click time, not when they are attached.
		leftButton.setOnClickListener (new UnlockProjectCancelClickListener (this));
		centerButton.setOnClickListener (new UnlockProjectCenterClickListener (this));
		rightButton.setOnClickListener (new UnlockProjectRightClickListener (this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
		builder.setView (content);
		
		return builder.create ();
	}

	@Override
	public void onResume(){
		super.onResume ();
		// Runs on every resume, so the screen name is set again each time the fragment resumes.
		AnalyticsHelper.setScreenName (getString (R.string.analytics_unlock_30_projects));
	}
}
