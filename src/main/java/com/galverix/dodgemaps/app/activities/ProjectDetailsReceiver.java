/*
 * Handles broadcasts for the project details activity. Each completed report operation clears the
 * shared enabled flag, may restart loader 1 when the pager moved, sets the ready flag from the
 * result code and restarts loader 0. A reload broadcast naming this activity restarts loader 1.
 */
package com.galverix.dodgemaps.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galverix.dodgemaps.app.communication.ProjectReportOperation;
import com.galverix.dodgemaps.app.fragments.ProjectsPagerFragment;
import app.util.AppUtils;

final class ProjectDetailsReceiver extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent != null)
    {
      String action = intent.getAction();
      if ("com.galverix.dodgemaps.app.communication.ACTION_OPERATION_COMPLETED".equals(action))
      {
        String operation = intent.getStringExtra("com.galverix.dodgemaps.app.communication.operation");
        if (ProjectReportOperation.NAME.equals(operation))
        {
          // Cleared on every completed report, with no counter, unlike the main activity's
          // receiver.
          AppUtils.enabled = false;

          // All Report Done, reload the project Marks
          if (activity.currentPage != activity.pagerFragment.getCurrentPosition() &&
                  ProjectsPagerFragment.isReloadProjects()) {
            AppUtils.enabled = true;
            activity.currentPage = activity.pagerFragment.getCurrentPosition();
            activity.getLoaderManager().restartLoader(1, null, activity);
          }

            // Only 0 clears ready. A missing code defaults to -5 and falls to the last branch, the
            // lost-connection dialog.
            if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == 0) {
              AppUtils.ready = false;
            } else if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == -3) {
              AppUtils.ready = true;
              activity.showNoConnectionDialog();
            } else if (intent.getIntExtra("com.galverix.dodgemaps.app.communication.result_code", -5) == -6) {
              AppUtils.ready = true;
              activity.showSlowConnectionDialog();
            } else {
              AppUtils.ready = true;
              activity.showLostConnectionDialog();
            }
            activity.getLoaderManager().restartLoader(0, null, activity);
        }
      }
      else if ("com.galverix.dodgemaps.app.activity.ACTION_OPERATION_RELOAD_PROJECTS".equals(action))
      {
        // Ignored unless the named activity is this class and enabled is clear, so a reload
        // already started is not started again.
        if (intent.getStringExtra("com.galverix.dodgemaps.app.activity.current_activity_name").equals(activity.getLocalClassName()) && !AppUtils.enabled) {
          activity.currentPage = intent.getIntExtra("com.galverix.dodgemaps.app.activity.current_project_number", 0);
          AppUtils.enabled = true;
          activity.getLoaderManager().restartLoader(1, null, activity);
        }
      }
    }
  }

ProjectDetailsReceiver(ProjectDetailsActivity activity) { this.activity = activity; }

final ProjectDetailsActivity activity;
}
