/*
 * Parses one purchase JSON object. productId is required, and its absence throws JSONException.
 * The other fields become empty strings when missing.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it in JSON.
 */
public class OrderLine {

	final String orderId;
	final String packageName;
	final String sku;
	final String developerPayload;
	/**
	 * token has no getter, and IabHelper.consumeAsync reads it directly.
	 */
	final String token;

	public OrderLine(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		orderId = o.optString("orderId");
		packageName = o.optString("packageName");
		sku = o.getString("productId");
		developerPayload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	/**
	 * Returns the same value as getSku.
	 */
	public String getProductId() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
