/*
 * Callback for queryInventoryAsync. inventory is null when the store's JSON fails to parse.
 */
package app.billing;

public interface QueryInventoryFinishedListener {
	void onQueryInventoryFinished(ApiResponse result, Inventory inventory);
}
