/*
 * Handles the result of an unlock purchase for MainActivity. Every result goes to analytics. On
 * success it widens the stored days-before-bid window when the bought SKU grants more days,
 * records the transaction, then refreshes the pager and reloads the projects. A failure only sets
 * the analytics screen name.
 */
package com.galverix.dodgemaps.app.activities;

import android.content.Context;

import com.galverix.dodgemaps.app.R;
import analytics.AnalyticsHelper;
import app.billing.ApiResponse;
import app.purchase.PurchaseInfo;
import app.purchase.PurchaseResultListener;
import app.util.AppUtils;

final class SyncCallback
  implements PurchaseResultListener
{
  final MainActivity activity;
  final String accountName;

  SyncCallback(MainActivity mainActivity, String accountName)
  {
    this.activity = mainActivity;
    this.accountName = accountName;
  }

  @Override
  public final void onPurchaseResult(ApiResponse response, PurchaseInfo purchase)
  {
    // The payment event is sent before success is checked, and the purchase may still be null
    // here.
    AnalyticsHelper.sendPayment(purchase, this.accountName, "", response.isSuccess());
    if (response.isSuccess())
    {
      if (purchase != null)
      {
        Context appContext = this.activity.getApplicationContext();
        int currentDays = AppUtils.getDaysBeforeBidDay(appContext);
        int unlockDays = AppUtils.getUnlockDays(purchase.getSku());
        // The window only grows: holding 30 days and buying a 14-day SKU keeps 30.
        if (unlockDays > currentDays)
          AppUtils.setDaysBeforeBidDay(this.activity.getApplicationContext(), unlockDays);
        AnalyticsHelper.sendTransaction(purchase, this.accountName);
      }
      // Any success, even with a null purchase, closes the dialog and reloads through loader 0,
      // which redraws the pins in the colours of the wider window.
      this.activity.unlockInfoFragment.dismiss();
      this.activity.updateMoreInfoButton();
      // The current page is shown again without animation, so the pager stays where the user left
      // it.
      int page = this.activity.projectsPagerFragment.getCurrentPosition();
      this.activity.projectsPagerFragment.showPage(page, false);
      MainActivity.projectsLoaded = false;
      this.activity.getLoaderManager().restartLoader(0, null, this.activity);
    }
    else
    {
      AnalyticsHelper.setScreenName(this.activity.getString(R.string.analytics_unlock_projects_with_longer_time));
    }
  }
}
