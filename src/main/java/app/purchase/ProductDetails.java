/*
 * Holds one store product's title, display price, price in micros and description, copied from
 * SkuDetails by BillingHelper; the getters return the fields unchanged.
 */
package app.purchase;

public final class ProductDetails {

	protected String title;

	protected String price;
	protected long priceMicros;

	protected String description;
	final BillingHelper owner;
	
	public ProductDetails(final BillingHelper helper, String title, String price, long priceMicros, String description) {
	
		owner = helper;
		
		this.title = title;
		this.price = price;
		this.priceMicros = priceMicros;
		this.description = description;
	}

	public final String getTitle() {
		return title;
	}

	public final String getPrice() {
		return price;
	}

	public final long getPriceMicros() {
		return priceMicros;
	}

	public final String getDescription() {
		return description;
	}

}
