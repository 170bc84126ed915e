/*
 * A TextWatcher that sets the enabled state of EnterInfoFragment's rightButton from the length of
 * its infoInput field.
 */
package com.galverix.dodgemaps.app.fragments;

import android.text.Editable;
import android.text.TextWatcher;

// Enables the right button only while the input is not empty
final class EnterInfoTextWatcher
		implements TextWatcher
{
	final EnterInfoFragment parent;
	
	EnterInfoTextWatcher (EnterInfoFragment fragment)
	{
		parent = fragment;
	}
	
	@Override
	public void beforeTextChanged (CharSequence s, int start, int count, int after) {}
	
	@Override
	public void afterTextChanged (Editable s) {}
	
	@Override
	public void onTextChanged (CharSequence s, int start, int before, int count)
	{
		// Reads the length from parent.infoInput, not from s, so the result reflects the field
		// itself.
		parent.rightButton.setEnabled (parent.infoInput.length () != 0);
	}

}
