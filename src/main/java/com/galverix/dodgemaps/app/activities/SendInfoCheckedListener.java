/*
 * Passes each new checked state of the profile's send-info box to the activity, which redraws the
 * required-field highlights.
 */
package com.galverix.dodgemaps.app.activities;

import android.widget.CompoundButton;

final class SendInfoCheckedListener
        implements CompoundButton.OnCheckedChangeListener
{
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        activity.updateFieldHighlights(isChecked);
    }

    SendInfoCheckedListener(UserProfileActivity activity)
    {
        this.activity = activity;
    }

    final UserProfileActivity activity;
}
