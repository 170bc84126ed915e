/*
 * Shares the project at MainActivity's selectedPosition on click, the same call as the toolbar
 * share item but without its pager check.
 */
package com.galverix.dodgemaps.app.activities;

import android.view.View;

import app.util.AppUtils;

final class ShareClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  ShareClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    AppUtils.shareProjectInformation(this.activity.getApplication(), this.activity.selectedPosition);
  }
}
