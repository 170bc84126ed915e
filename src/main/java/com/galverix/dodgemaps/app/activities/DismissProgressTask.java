/*
 * Timer task that dismisses the profile-updated dialog when the app is in use and a dialog exists,
 * then stops the dismiss timer.
 */
package com.galverix.dodgemaps.app.activities;

import java.util.TimerTask;

final class DismissProgressTask
        extends TimerTask
{
    DismissProgressTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.dodgeApp.isInUse())
            if (activity.profileUpdatedDialog != null)
                try {
                    activity.profileUpdatedDialog.dismiss();
                } catch(Exception e) {

                }
        // Reached on every run, so the timer stops after this task first fires.
        activity.dismissTimer.cancel();
    }

    final BaseActivity activity;
}
