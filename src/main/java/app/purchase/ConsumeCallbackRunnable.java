/*
 * Carries a consumed purchase and its result from ConsumeListener to the thread whose Handler
 * posted it, where run reads the helper's setupListener and wraps the purchase in a PurchaseInfo.
 */
package app.purchase;

import app.billing.ApiResponse;
import app.billing.OrderLine;

 final class ConsumeCallbackRunnable implements Runnable {
	
	final ConsumeListener listener;
	final OrderLine purchase;
	final ApiResponse result;
	
	ConsumeCallbackRunnable(final ConsumeListener listener1,final OrderLine purchase1, final ApiResponse result1) {
		listener = listener1;
		purchase = purchase1;
		result = result1;
	}
	@Override
	public final void run(){
		BillingResultListener callback = listener.owner.setupListener;
		new PurchaseInfo(listener.owner, purchase);
	}
}
