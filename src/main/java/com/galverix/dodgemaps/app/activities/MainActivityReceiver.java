/*
 * Handles operation-completed and reload-projects broadcasts for the main activity, using static
 * flags in AppUtils and MainActivity that the project details receiver also uses. A finished
 * project search restarts loader 0 on success or shows an error footer, then clears the enabled
 * flag and the report counter. Report completions count down, and the last one sets the ready flag
 * and restarts loader 0.
 */
package com.galverix.dodgemaps.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galverix.dodgemaps.app.communication.ProjectReportOperation;
import com.galverix.dodgemaps.app.communication.ProjectSearchRequest;
import com.galverix.dodgemaps.app.fragments.ProjectsPagerFragment;
import app.util.AppUtils;

final class MainActivityReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            if ("com.galverix.dodgemaps.app.communication.ACTION_OPERATION_COMPLETED".equals(action)) {
                String operation = intent
                        .getStringExtra("com.galverix.dodgemaps.app.communication.operation");
                if (ProjectSearchRequest.TAG.equals(operation)) {
                    // A missing result code defaults to -5, which is neither -3 nor -6, so it only
                    // sets the load-error footer.
                    if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5)
                            == 0) {
                        // A pending reload request clears projectsLoaded and is consumed before
                        // the loader restarts.
                        if (MainActivity.dataReloadRequested) {
                            MainActivity.projectsLoaded = false;
                            MainActivity.dataReloadRequested = false;
                        }
                        activity.showLoading();
                        activity.getLoaderManager().restartLoader(0, null, activity);
                        MainActivity.markUnlockRequested(activity);
                    } else {
                        if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == -3)
                            MainActivity.showNoConnectionDialog(activity);
                        if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == -6)
                            MainActivity.showSlowConnectionDialog(activity);
                        activity.setFooterState(ErrorMessages.LOAD_ERROR);
                    }
                    AppUtils.enabled = false;
                    AppUtils.counter = 0;
                } else if (ProjectReportOperation.NAME.equals(operation)) {
                    // Each report lowers the shared counter, and only the one that reaches zero
                    // goes on. For example, with the counter at 2 the first completion leaves 1
                    // and stops, and the second reaches 0 and proceeds. A counter already at 0
                    // drops to -1 and is set back to 0.
                    --AppUtils.counter;
                    if (AppUtils.counter <= 0) {
                        AppUtils.counter = 0;
                        AppUtils.enabled = false;
                        // Loader 1 restarts only if the pager left the remembered page and the
                        // pager asks for a reload. The new position is then remembered.
                        if (activity.currentPage != activity.projectsPagerFragment.getCurrentPosition() &&  ProjectsPagerFragment.isReloadProjects()) {
                            AppUtils.enabled = true;
                            activity.currentPage = activity.projectsPagerFragment.getCurrentPosition();
                            activity.getLoaderManager().restartLoader(1, null, activity);
                        }

                        // Only 0 clears ready. -3 and -6 show the no-connection and
                        // slow-connection dialogs, and any other code, including the -5 default,
                        // shows the lost-connection dialog.
                        if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == 0) {
                            AppUtils.ready = false;
                        } else if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == -3) {
                            AppUtils.ready = true;
                            MainActivity.showNoConnectionDialog(activity);
                        } else if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == -6) {
                            AppUtils.ready = true;
                            MainActivity.showSlowConnectionDialog(activity);
                        } else {
                            AppUtils.ready = true;
                            MainActivity.showLostConnectionDialog(activity);
                        }

                        // Set true here, but false again if a reload was pending, before loader 0
                        // restarts.
                        MainActivity.projectsLoaded = true;
                        if (MainActivity.dataReloadRequested) {
                            MainActivity.projectsLoaded = false;
                            MainActivity.dataReloadRequested = false;
                        }
                        activity.getLoaderManager().restartLoader(0, null, activity);
                    }
                }
            } else if ("com.galverix.dodgemaps.app.activity.ACTION_OPERATION_RELOAD_PROJECTS".equals(action)) {
                // Acts only when the broadcast names this activity's class and enabled is clear.
                // The page extra, which defaults to 0, becomes the current page.
                if (intent.getStringExtra("com.galverix.dodgemaps.app.activity.current_activity_name").equals(activity.getLocalClassName())
                        && !AppUtils.enabled) {
                    activity.currentPage = intent.getIntExtra("com.galverix.dodgemaps.app.activity.current_project_number", 0);
                    AppUtils.enabled = true;
                    activity.getLoaderManager().restartLoader(1, null, activity);
                }
            }
        }
    }

    MainActivityReceiver(MainActivity mainActivity) { this.activity = mainActivity; }

    final MainActivity activity;
}
