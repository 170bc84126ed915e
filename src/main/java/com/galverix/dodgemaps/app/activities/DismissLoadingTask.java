/*
 * Closes the filter list activity's loading dialog and removes its loading screen; does nothing
 * while no dialog exists.
 */
package com.galverix.dodgemaps.app.activities;

final class DismissLoadingTask
  implements Runnable
{
  @Override
  public final void run()
  {
    if (activity.loadingDialog != null)
    {
      activity.loadingDialog.dismiss();
      activity.removeLoadingScreen();
    }
  }
  
  DismissLoadingTask(FilterListActivity activity)
  {
    this.activity = activity;
  }
  
  final FilterListActivity activity;
}
