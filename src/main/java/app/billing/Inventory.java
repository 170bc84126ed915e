package app.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products' details and the purchases owned, as the last inventory query found them.
 */
public class Inventory {

	final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
	final List<OrderLine> purchases = new ArrayList<OrderLine>();

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public List<OrderLine> getAllPurchases() {
		return new ArrayList<OrderLine>(purchases);
	}
}
