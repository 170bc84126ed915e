/*
 * Callback for IabHelper.consumeAsync, run on the main thread.
 */
package app.billing;

public interface ConsumeFinishedListener {
	void onConsumeFinished(OrderLine purchase, ApiResponse result);
}
