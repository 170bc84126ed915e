/*
 * Shows a dialog that asks the user for one profile field, chosen through setInfoType, and fills
 * the box with the value already stored for that field. The host activity must implement
 * EnterInfoCallback. It is kept only through a weak reference, and cancelling the dialog calls its
 * onContinue. onCreateDialog sets the title, hint and analytics screen name for the info type. It
 * then passes text changes and button clicks to separate listener classes, each of which gets this
 * fragment. setInfoType has to be called before the dialog is created, because onCreateDialog
 * reads infoType there.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.EnterInfoType;
import com.galverix.dodgemaps.app.activities.ProfileMode;
import app.util.AppFonts;
import app.util.AppUtils;
import app.util.FontNames;
import analytics.AnalyticsHelper;

import java.lang.ref.WeakReference;

public class EnterInfoFragment extends DialogFragment {
	
	private TextView titleView = null;
	EditText infoInput = null;
	Button rightButton = null;
	/**
	 * Stays EMAIL unless setInfoType changes it; onCreateDialog uses infoType - 1 as an index into
	 * the lookup table, so the value must be 1 or more and within the table's size.
	 */
	int infoType = EnterInfoType.EMAIL;
	int mode = ProfileMode.DEFAULT;
	private String tag = EnterInfoFragment.class.getSimpleName();
	/**
	 * Matches a local part of letters, digits and listed symbols, an @, then dot-separated domain
	 * labels of 1 to 63 characters that neither start nor end with a hyphen.
	 */
	String emailPattern ="[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$";
	/**
	 * A weak reference does not keep the activity reachable, so get() can return null later;
	 * onCancel checks for that.
	 */
	WeakReference<EnterInfoCallback> listenerRef = null;
	
	public final void setInfoType(int type) {
		infoType = type;
	}
	
	public final void setMode(int newMode) {
		mode = newMode;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		if (!(activity instanceof EnterInfoCallback)) {
			throw new ClassCastException(activity.toString() + " must implement EnterInfoFragmentListener");
		}
		listenerRef = new WeakReference<>((EnterInfoCallback) activity);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Both checks are needed: listenerRef is null before onAttach, and get() is null once the
		// activity has been collected.
		if (listenerRef != null && listenerRef.get() != null) {
			((EnterInfoCallback)listenerRef.get()).onContinue();
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_fragment_enter_info, null);
		Typeface lightTF = AppFonts.getInstance().getTypeface(FontNames.LIGHT);
		Typeface semiBoldTF = AppFonts.getInstance().getTypeface(FontNames.SEMI_BOLD);
		Typeface italicTF = AppFonts.getInstance().getTypeface(FontNames.ITALIC);
		
		titleView = (TextView)view.findViewById(R.id.titleEnter);
		titleView.setTypeface(semiBoldTF);
		
		infoInput = (EditText) view.findViewById(R.id.enterInfo);
		infoInput.setTypeface(italicTF, Typeface.ITALIC);
		
		// the info type is mapped to its case through a lookup table
		switch(EnterInfoSwitchMap.CASES[infoType - 1]) {
			// Any case value other than 1 to 3 keeps the layout's default title and hint and sets
			// no analytics screen.
			case 1: {
				titleView.setText(R.string.enter_work_email_title);
				infoInput.setHint(R.string.enter_work_email_message_hint);
				AnalyticsHelper.setScreenName(getString(R.string.analytics_enter_work_email));
			} break;
			case 2: {
				titleView.setText(R.string.enter_type_firm_title);
				infoInput.setHint(R.string.enter_type_firm_message_hint);
				AnalyticsHelper.setScreenName(getString(R.string.analytics_enter_type_of_business));
			} break;
			case 3: {
				titleView.setText(R.string.enter_your_occupation_title);
				infoInput.setHint(R.string.enter_your_occupation_message_hint);
				AnalyticsHelper.setScreenName(getString(R.string.analytics_enter_you_occupation));
			} break;
		}
		
		// Prefills the box with the stored value for this info type, so the user edits the current
		// value rather than starting empty.
		infoInput.setText(AppUtils.getUserField(getActivity(), infoType));
		
		Button leftButton = (Button)view.findViewById(R.id.btnLeft);
		leftButton.setTypeface(lightTF);
		
		rightButton = (Button)view.findViewById(R.id.btnRight);
		// Set once from the prefilled text, so an empty stored value starts the submit button
		// disabled.
		rightButton.setEnabled(infoInput.length() != 0);
		rightButton.setTypeface(lightTF);
		
		// The watcher is added after setText, so the prefill itself does not fire it.
		infoInput.addTextChangedListener(new EnterInfoTextWatcher(this));
		leftButton.setOnClickListener(new EnterInfoContinueListener(this));
		rightButton.setOnClickListener(new EnterInfoSubmitListener(this));
		
		// The dialog has no built-in buttons; only the layout's left and right buttons act on
		// input.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		return builder.create();
	}
}
