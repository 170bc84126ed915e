/*
 * Completes the setup started in BillingHelper.init. Success marks billing initialized and
 * immediately queries the inventory, while failure is only logged. setupStarted is cleared in both
 * cases, so after a failure the next init call starts setup again.
 */
package app.purchase;

import android.util.Log;

import app.billing.ApiResponse;
import app.billing.SetupFinishedListener;

final class SetupListener implements SetupFinishedListener {
	
	final BillingHelper owner;
	
	SetupListener(final BillingHelper helper) {
		owner = helper;
	}
	 @Override
	 public final void onSetupFinished(ApiResponse result) {
         if (result.isSuccess()) {
                BillingHelper.initialized = true;
                owner.queryInventory();
            } else {
                Log.d("Purchase","Problem setting up In-app Billing: " + result);
            }
            BillingHelper.setupStarted = false;
      }
}
