/*
 * Click handler that clears the showDotsDescription flag and hides the project details activity's
 * description panel.
 */
package com.galverix.dodgemaps.app.activities;

import android.view.View;

final class ProjectDetailsClickListener
  implements View.OnClickListener
{
  @Override
  public final void onClick(View view)
  {
    // The flag is static on BaseActivity, so it is cleared for every activity.
    BaseActivity.showDotsDescription = false;
    // Gone, so the hidden banner takes no layout space.
    activity.dotsDescriptionPanel.setVisibility(View.GONE);
  }
  
  ProjectDetailsClickListener(ProjectDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  final ProjectDetailsActivity activity;
}
