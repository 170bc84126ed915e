/*
 * Handles a click on MainActivity's action view. When BillingHelper reports it is initialized, it
 * may show the unlock prompt and then slides the panel; otherwise it shows the no-account dialog.
 */
package com.galverix.dodgemaps.app.activities;

import android.view.View;

import app.purchase.BillingHelper;

final class ActionClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  ActionClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    BillingHelper.getInstance();
    if (BillingHelper.isInitialized())
    {
      MainActivity.showUnlockIfRequired(this.activity);
      this.activity.autoSlide();
    }
    else
    {
      MainActivity.showNoAccountDialog(this.activity);
    }
  }
}
