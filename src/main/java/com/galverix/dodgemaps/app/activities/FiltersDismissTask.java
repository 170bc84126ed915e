/*
 * Dismisses the filters activity's progress dialog and removes its loading screen; when the dialog
 * field is null it does nothing.
 */
package com.galverix.dodgemaps.app.activities;

final class FiltersDismissTask
        implements Runnable
{
    final FiltersActivity activity;

    @Override
    public final void run()
    {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.removeLoadingScreen();
        }
    }

    FiltersDismissTask(FiltersActivity activity)
    {
        this.activity = activity;
    }
}
