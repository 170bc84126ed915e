/*
 * Receives the end of an asynchronous consume started by BillingHelper.consume and posts a
 * ConsumeCallbackRunnable only if the helper has a setupListener. The Handler is created on the
 * calling thread, so that thread needs a Looper.
 */
package app.purchase;

import android.os.Handler;

import app.billing.ApiResponse;
import app.billing.ConsumeFinishedListener;
import app.billing.OrderLine;

final class ConsumeListener implements ConsumeFinishedListener {
	
	final BillingHelper owner;
	
	ConsumeListener (final BillingHelper helper) {
		owner = helper;
	}
	
	@Override
	public final void onConsumeFinished(OrderLine purchase, ApiResponse result) {

		Handler h = new Handler();
		if(null != owner.setupListener) {
			h.post(new ConsumeCallbackRunnable(this, purchase, result));
		}

	}

}
