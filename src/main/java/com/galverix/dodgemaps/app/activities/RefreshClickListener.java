/*
 * Expands the panel, then recomputes MainActivity.online with the same e-mail and unlock test as
 * the map menu item, restarting the project search at the last location when the mode changes.
 */
package com.galverix.dodgemaps.app.activities;

import android.view.View;

import app.util.AppUtils;

final class RefreshClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  RefreshClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.expandPanel();
    boolean onlineMode;
    if ((AppUtils.isUserEmailMissing(this.activity.getApplication())) && (!MainActivity.isMoreProjectsUnlocked()))
      onlineMode = true;
    else
      onlineMode = false;
    if (MainActivity.online != onlineMode)
    {
      MainActivity.online = onlineMode;
      // With no location yet, the new mode is kept but no search starts.
      if (BaseActivity.location != null)
      {
        MainActivity.dataReloadRequested = true;
        this.activity.startProjectSearch(Double.valueOf(BaseActivity.location.latitude), Double.valueOf(BaseActivity.location.longitude));
      }
    }
  }
}
