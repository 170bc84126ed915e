/*
 * Purchase listener for the project details screen. It reports every purchase result to analytics.
 * On success it may raise the stored days-before-bid-day value, closes the unlock dialog and
 * restarts the loaders.
 */
package com.galverix.dodgemaps.app.activities;

import analytics.AnalyticsHelper;
import app.billing.ApiResponse;
import com.galverix.dodgemaps.app.R;
import app.purchase.PurchaseInfo;
import app.purchase.PurchaseResultListener;
import app.util.AppUtils;

final class ProjectUnlockCallback
  implements PurchaseResultListener
{
  @Override
  public final void onPurchaseResult(ApiResponse response, PurchaseInfo purchaseInfo)
  {
    AnalyticsHelper.sendPayment(purchaseInfo, label, "", response.isSuccess());
    if (response.isSuccess())
    {
      if (purchaseInfo != null)
      {
        // The stored day count only grows. For example, with 30 stored and an SKU giving 60, 60 is
        // saved, while an SKU giving 15 leaves 30.
        int cm = AppUtils.getDaysBeforeBidDay(activity.getApplicationContext());
        int am = AppUtils.getUnlockDays(purchaseInfo.getSku());
        if (am > cm)
          AppUtils.setDaysBeforeBidDay(activity.getApplicationContext(), am);
        AnalyticsHelper.sendTransaction(purchaseInfo, label);
      }
      activity.unlockInfoFragment.dismiss();
      activity.getLoaderManager().restartLoader(0, null, activity);
      // Loader 1 restarts only if the shared enabled flag was clear, and the flag is set before
      // the restart.
      if (!AppUtils.enabled) {
        AppUtils.enabled = true;
        activity.getLoaderManager().restartLoader(1, null, activity);
      }
    }
    else
    {
      AnalyticsHelper.setScreenName(activity.getString(R.string.analytics_unlock_projects_with_longer_time));
    }
  }
  
  ProjectUnlockCallback(ProjectDetailsActivity activity, String label)
  {
    this.activity = activity;
    this.label = label;
  }
  
  final ProjectDetailsActivity activity;
  final String label;
}
