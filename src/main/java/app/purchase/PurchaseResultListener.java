/*
 * Receives the outcome of a purchase flow along with the payload-derived PurchaseInfo.
 */
package app.purchase;

import app.billing.ApiResponse;

public interface PurchaseResultListener{
	void onPurchaseResult(ApiResponse result,PurchaseInfo purchase);
}
