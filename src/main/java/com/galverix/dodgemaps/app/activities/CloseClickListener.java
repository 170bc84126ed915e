/*
 * Closes MainActivity's dots description panel on click, after first clearing
 * BaseActivity.showDotsDescription, a static flag that every activity instance shares rather than
 * state held by this view.
 */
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
    BaseActivity.showDotsDescription = false;
    // The panel hides and the footer shows again.
    this.activity.dotsDescriptionPanel.setVisibility(View.GONE);
    this.activity.footerSwitcher.setVisibility(View.VISIBLE);
  }
}
