package com.galverix.dodgemaps.app.activities;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  CloseClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    BaseActivity.forceRefresh = false;
    // 8 is View.GONE and 0 is View.VISIBLE: the panel hides and the footer shows again.
    this.activity.dotsDescriptionPanel.setVisibility(8);
    this.activity.footerSwitcher.setVisibility(0);
  }
}
