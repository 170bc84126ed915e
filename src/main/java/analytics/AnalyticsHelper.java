package analytics;

import android.content.Context;

import com.google.android.gms.analytics.c_2;
import com.google.android.gms.analytics.g_2;
import com.google.android.gms.analytics.h_2;
import com.google.android.gms.analytics.k_2;
import com.google.android.gms.analytics.p_2;

import app.purchase.BillingHelper;
import app.purchase.ProductDetails;
import app.purchase.PurchaseInfo;

import app.billing.OrderLine;

/**
 * Support class for usage google analytics service. 
 */
public final class AnalyticsHelper {

	/**
	 * Set by initialize. sendEvent resolves resource ids through it, so it must be set before any
	 * event is sent.
	 */
	private static Context context;
	private static p_2 tracker;
	
	private static int hitLimit = 300;

	//name of screen on which currently user is
	private static String screenName;

	/**
	 * Send event 
	 * 
	 * @param category string resource id of the event category
	 * @param action string resource id of the event action
	 * @param label event label
	 */
	public static void sendEvent(int category, int action, String label) {
		// Calls made before initialize find no tracker, and the event is dropped without error.
		if (tracker != null) {
			h_2 builder = new h_2();
			// category and action must be valid string resource ids, or getString throws.
			builder.a("&ec", context.getString(category));
			builder.a("&ea", context.getString(action));
			builder.a("&el", label);
			tracker.a(builder.a());
		}

	}

	public static void initialize(Context context) {
		//kept for resolving the event string resources
		AnalyticsHelper.context = context;
		
		c_2 instance = c_2.a(context);
		
		instance.a(false);
		instance.f().a(0);
		
		instance.a(hitLimit);
		
		// The tracker is assigned last, so a non-null tracker means context is already set.
		tracker = instance.d();
	}

	/**
	 * viewName must not be null. Repeating the current name sends nothing, and the name is
	 * remembered only after it has been sent.
	 */
	public static void setScreenName(String viewName) {
		if (tracker != null && !viewName.equals(screenName)){//screen name not changed - don't track it
			tracker.a(viewName);
			tracker.a(new g_2().a());
			screenName = viewName;
		}
	}

	public static void sendTransaction(PurchaseInfo purchaseInfo, String sku) {
		if (tracker != null) {
			OrderLine orderLine = purchaseInfo.getRawPurchase();
			// Nothing is sent when there is no raw purchase.
			if (orderLine != null) {
				String currencyCode = "";
				double priceInCurreny = 0;

				ProductDetails pd = BillingHelper.getInstance().getProduct(sku);
				if (pd != null) {
					currencyCode = pd.getDescription();
					// Prices come in micros, so 1990000 becomes 1.99. An unknown sku leaves the
					// currency empty and the price 0.
					priceInCurreny = pd.getPriceMicros() / 1000000.0;
				}

				// The transaction ID links item data with transaction data
				com.google.android.gms.analytics.m_2 transactionBuilder = new com.google.android.gms.analytics.m_2();
				transactionBuilder.a("&cu", currencyCode);
				transactionBuilder.a("&tr", Double.toString(priceInCurreny));
				// The transaction and its single item carry the same order id, which ties them
				// together.
				transactionBuilder.a("&ti", orderLine.getOrderId());

				tracker.a(transactionBuilder.a());

				k_2 item = new k_2();
				item.a("&ti", orderLine.getOrderId());
				item.a("&in", sku);
				item.a("&ic", orderLine.getProductId());
				item.a("&iv", orderLine.getPackageName());
				item.a("&cu", currencyCode);
				item.a("&ip", Double.toString(priceInCurreny));
				item.a("&iq", Long.toString(1));

				// Add the item to the tracker object
				tracker.a(item.a());

			}
		}

	}
	
	@SuppressWarnings("deprecation")
	public static void sendPayment(PurchaseInfo purchaseInfo, String sku,
			String purchaseResult, boolean isSuccessful) {
		
		if (tracker != null) {
			// Stays empty when there is no purchase info or no raw purchase.
			String transactionId = "";
			String currencyCode = "";
			double priceInCurreny = 0;
			// amount reported as paid: the price only for a successful payment
			double paidAmount = 0;

			if (purchaseResult == null) {
				purchaseResult = "";
			}
			if (purchaseInfo != null) {
				OrderLine rawPurchase = purchaseInfo.getRawPurchase();
				if (rawPurchase != null) {
					transactionId = rawPurchase.getOrderId();
				}

			}

			ProductDetails pd = BillingHelper.getInstance().getProduct(sku);

			if (pd != null) {
				currencyCode = pd.getDescription();
				priceInCurreny = pd.getPriceMicros() / 1000000.0;
			}

			if (isSuccessful) {
				tracker.a("Payment_Successful");
				// A failed payment reports 0 as paid, but slot 5 still carries the list price.
				paidAmount = priceInCurreny;
			} else {
				tracker.a("Payment_Failed");
			}

			g_2 builder = new g_2();
			tracker.a(builder.a(1, transactionId)
					.a(2, Double.toString(paidAmount)).a(3, sku)
					.a(4, purchaseResult)
					.a(5, Double.toString(priceInCurreny))
					.a(6, currencyCode).a());

		}
	}
}
