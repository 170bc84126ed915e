/*
 * Click handler that reads the fragment's text input and hands it, with the fragment's infoType
 * and mode, to the listener reached through listenerRef. When the type is a work email, the text
 * must first match emailPattern. If it does not, a short toast is shown and nothing is submitted.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;
import android.widget.Toast;

import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.EnterInfoType;

final class EnterInfoSubmitListener implements View.OnClickListener {
    final EnterInfoFragment enterInfoFragment;

    EnterInfoSubmitListener(EnterInfoFragment infoFragment) {
        enterInfoFragment = infoFragment;
    }

    @Override
    public final void onClick(View v) {
        // Only a failed email check sets this. Other info types are passed on without validation.
        boolean invalid = false;
        String submitted = enterInfoFragment.infoInput.getText().toString();
        if (enterInfoFragment.infoType == EnterInfoType.WORK_EMAIL) {
            submitted = submitted.trim();
            // matches needs the whole trimmed text to fit emailPattern. The trimmed text is what
            // gets submitted.
            if (!submitted.matches(enterInfoFragment.emailPattern)) {
                Toast.makeText(enterInfoFragment.getActivity(),
                    R.string.enter_work_email_error_message, Toast.LENGTH_SHORT).show();
                invalid = true;
            }
        }
        if (!invalid) {
            // As with the continue listener, a missing listener or referent drops the submission
            // without any feedback.
            if (enterInfoFragment.listenerRef != null && enterInfoFragment.listenerRef.get() != null) {
                enterInfoFragment.listenerRef.get().onInfoSubmitted(submitted,
                    enterInfoFragment.infoType, enterInfoFragment.mode);
            }
        }
    }
}
