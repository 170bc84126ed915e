/*
 * Delivers a successful inventory query result to the helper's setupListener on the posting
 * Handler's thread; QueryInventoryListener posts it only when setupListener is non-null.
 */
package app.purchase;

import app.billing.ApiResponse;

final class PostQueryRunnable implements Runnable {
	
	final QueryInventoryListener listener;
	final ApiResponse inventory;
	
	PostQueryRunnable(final QueryInventoryListener listener1,final ApiResponse result) {
		listener = listener1;
		inventory = result;
	}
	
	@Override
	public final void run() {
		listener.owner.setupListener.onResult(inventory);
	}
}
