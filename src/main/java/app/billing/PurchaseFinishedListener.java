/*
 * Callback for a purchase. purchase is non-null exactly when result.isSuccess().
 */
package app.billing;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(ApiResponse result, OrderLine purchase);
}
