/*
 * Callback that receives the ApiResponse when a billing step finishes.
 */
package app.purchase;

import app.billing.ApiResponse;

public interface BillingResultListener{
	
	void onResult(ApiResponse result);
}
