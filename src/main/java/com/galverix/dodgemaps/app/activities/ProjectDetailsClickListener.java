package com.galverix.dodgemaps.app.activities;

import android.view.View;

final class ProjectDetailsClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    BaseActivity.forceRefresh = false;
    // 8 is View.GONE, so the hidden banner takes no layout space.
    activity.dotsDescriptionPanel.setVisibility(8);
  }
  
  ProjectDetailsClickListener(ProjectDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  final ProjectDetailsActivity activity;
}
