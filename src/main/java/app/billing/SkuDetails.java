package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details from the store. getTitle gives the product id and getDescription the
 * price's currency code, which is how BillingHelper, InventoryListener and AnalyticsHelper use
 * them.
 */
public class SkuDetails {

	final String sku;
	final String price;
	final long priceMicros;
	final String currencyCode;

	SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.getString("productId");
		price = o.optString("price");
		priceMicros = o.optLong("price_amount_micros");
		currencyCode = o.optString("price_currency_code");
	}

	public String getTitle() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceMicros() {
		return priceMicros;
	}

	public String getDescription() {
		return currencyCode;
	}
}
