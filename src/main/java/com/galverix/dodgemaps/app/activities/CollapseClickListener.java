/*
 * Forwards a click on its view to MainActivity.expandPanel, using the activity reference given at
 * construction.
 */
package com.galverix.dodgemaps.app.activities;

import android.view.View;

final class CollapseClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  CollapseClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.expandPanel();
  }
}
