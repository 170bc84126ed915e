/*
 * Handles toolbar menu clicks for MainActivity, either showing projects on the map or sharing the
 * selected project.
 */
package com.galverix.dodgemaps.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galverix.dodgemaps.app.R;
import app.util.AppUtils;

final class MenuItemListener
  implements Toolbar.OnMenuItemClickListener
{
  final MainActivity activity;

  MenuItemListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item)
  {
    // menu actions only work while the pager is fully expanded
    if (this.activity.projectsPagerFragment.isPagerReady() && this.activity.pagerContainer.getTranslationY() == 0.0F)
    {
      switch (item.getItemId())
      {
      case R.id.action_show_on_map:
      {
        boolean onlineMode;
        // Online only when the user's e-mail is missing and the 30 more projects are not unlocked.
        if ((AppUtils.isUserEmailMissing(this.activity.getApplication())) && (!MainActivity.isMoreProjectsUnlocked()))
          onlineMode = true;
        else
          onlineMode = false;
        // The search restarts only when the online flag actually flips and a location is known;
        // without a location the new flag is kept but nothing reloads.
        if (MainActivity.online != onlineMode)
        {
          MainActivity.online = onlineMode;
          if (BaseActivity.location != null)
          {
            MainActivity.dataReloadRequested = true;
            this.activity.startProjectSearch(Double.valueOf(BaseActivity.location.latitude), Double.valueOf(BaseActivity.location.longitude));
          }
        }
        // The panel toggles whether or not the mode changed.
        this.activity.toggleSlide();
        break;
      }
      case R.id.action_share:
        AppUtils.shareProjectInformation(this.activity.getApplication(), this.activity.selectedPosition);
        break;
      default:
        break;
      }
    }
    // Returns true even for ignored or unknown items, so the click always counts as handled.
    return true;
  }
}
