/*
 * Sets MainActivity's footer state on click: ONLINE_MODE when the user's e-mail is missing and
 * more projects are not unlocked, and OFFLINE_MODE otherwise, the same test used for
 * MainActivity.online.
 */
package com.galverix.dodgemaps.app.activities;

import android.view.View;

import app.util.AppUtils;

final class FilterActionClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  FilterActionClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    if ((AppUtils.isUserEmailMissing(this.activity.getApplication())) && (!MainActivity.isMoreProjectsUnlocked()))
      this.activity.setFooterState(ErrorMessages.ONLINE_MODE);
    else
      this.activity.setFooterState(ErrorMessages.OFFLINE_MODE);
  }
}
