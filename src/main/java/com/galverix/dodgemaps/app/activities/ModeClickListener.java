package com.galverix.dodgemaps.app.activities;

import android.view.View;

final class ModeClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  ModeClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Always opens the unlock dialog for the FULL profile mode.
    this.activity.showUnlockDialog(ProfileMode.FULL);
  }
}
