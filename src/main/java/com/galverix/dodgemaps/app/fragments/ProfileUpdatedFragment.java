/*
 * Shows a dialog confirming that the profile was updated, with a styled title and one image
 * button. The host activity must implement ProfileEditCallback. It is held directly from onAttach
 * until onDetach, and cancelling the dialog calls its onEditProfile. Button clicks go to
 * ProfileEditClickListener, which gets this fragment. The analytics screen name is set on every
 * resume.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;
import app.util.AppFonts;
import app.util.FontNames;
import analytics.AnalyticsHelper;

public class ProfileUpdatedFragment extends DialogFragment {
	
	private String tag = ProfileUpdatedFragment.class.getSimpleName();
	/**
	 * Set in onAttach and cleared in onDetach, so it is null whenever no host is attached.
	 */
	ProfileEditCallback listener = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof ProfileEditCallback)) {
			throw new ClassCastException(activity.toString() + " must implement ProfileUpdatedFragmentListener");
		}
		listener = (ProfileEditCallback)activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The null check covers a cancel that arrives after onDetach.
		if (listener != null) {
			listener.onEditProfile();
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_fragment_profile_updated, null);
		
		Typeface semiBoldTF = AppFonts.getInstance().getTypeface(FontNames.SEMI_BOLD);
		TextView title = (TextView)view.findViewById(R.id.titleProfileUpdate);
		title.setTypeface(semiBoldTF);
		ImageButton profileUpdate = (ImageButton)view.findViewById(R.id.profileUpdate);
		profileUpdate.setOnClickListener(new ProfileEditClickListener(this));
		
		// No built-in dialog buttons are added; the image button is the only action in the view.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setView(view);
		return builder.create();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Set in onResume rather than onCreateDialog, so the screen is reported again each time
		// the dialog returns to the front.
		AnalyticsHelper.setScreenName(getString(R.string.analytics_profile_updated_splash));
	}
}
