/*
 * Posted by PurchaseListener so the caller's PurchaseResultListener receives the purchase result
 * and its parsed PurchaseInfo on the thread that created the posting Handler.
 */
package app.purchase;

import app.billing.ApiResponse;

final class PurchaseCallbackRunnable implements Runnable {
	
	final PurchaseListener listener;
	final ApiResponse result;
	final PurchaseInfo purchase;
	 
	
	PurchaseCallbackRunnable(final PurchaseListener listener1,final ApiResponse result1,final PurchaseInfo purchase1) {
		listener = listener1;
		result = result1;
		purchase = purchase1;
	}
	
	@Override
	public final void run() {
		listener.callback.onPurchaseResult(result, purchase);	
	}

}
