/*
 * Callback for IabHelper.startSetup, carrying the billing-support check's code.
 */
package app.billing;

public interface SetupFinishedListener {
	void onSetupFinished(ApiResponse result);
}
