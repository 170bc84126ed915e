/*
 * Hooks the profile form's e-mail field so that each finished edit re-runs the form's highlight
 * update.
 */
package com.galverix.dodgemaps.app.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the profile form's highlights while the e-mail is typed.
 */
final class EmailTextWatcher implements TextWatcher {
    final UserProfileActivity activity;

    EmailTextWatcher(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after every change to the text, whether typed or set in code, and passes the
        // checkbox's current state so the highlights match it.
        activity.updateFieldHighlights(activity.sendInfoBox.isChecked());
    }
}
