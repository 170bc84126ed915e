/*
 * Receives the asynchronous inventory query result. It clears the querying flag first, so
 * BillingHelper.init can start another query. On success it stores the inventory and posts a
 * PostQueryRunnable that hands the result to setupListener. Failures are only logged and leave the
 * stored inventory as it was.
 */
package app.purchase;

import android.os.Handler;
import android.util.Log;

import app.billing.ApiResponse;
import app.billing.Inventory;
import app.billing.QueryInventoryFinishedListener;

final class QueryInventoryListener implements QueryInventoryFinishedListener {
	
	final BillingHelper owner;
	
	QueryInventoryListener(final BillingHelper helper) {
		owner = helper;
	}
	@Override
	public final void onQueryInventoryFinished(ApiResponse result, Inventory inv) {
		
		Log.d("Purchase", "Query inventory finished.");

		BillingHelper.queryingInventory = false;
		// Only go on while the billing helper is still there.
		if (null != owner.iabHelper) {
			// Is it a failure?
			if (!result.isSuccess()) {
				BillingHelper.logError("Failed to query inventory: " + result);
				return;
			}

			Log.d("Purchase", "Query inventory was successful.");
			
			// Stored before the post, so the setup listener can read products and purchases from
			// it.
			owner.inventory = inv;
			Handler h = new Handler();
			if (null != owner.setupListener) {
				h.post(new PostQueryRunnable(this, result));
			}
		}

	}
}
