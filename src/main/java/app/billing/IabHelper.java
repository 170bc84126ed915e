/*
 * Wraps the static store with setup, inventory, purchase and consume calls. Each call posts its
 * work to a main-looper handler, so the store call and the listener both run in a later
 * main-thread message. A purchase keeps its listener in purchaseListener, calls store.buy at once,
 * then posts the answer to handleActivityResult. handleActivityResult reports the answer once and
 * then clears the listener.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStoreBilling;

import java.util.List;

import org.json.JSONException;

/**
 * In-app billing through the store's billing service. Every answer reaches its listener later, on
 * the main thread.
 */
public class IabHelper {

	/** The store's billing service. */
	public static IInAppBillingService store = new PlayStoreBilling();

	static final int PURCHASE_REQUEST = 10001;

	final Context context;
	/**
	 * Work posted here runs after the calling method returns, even when the caller is already on
	 * the main thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds at most one pending purchase, so a second launch before the first is answered replaces
	 * it.
	 */
	PurchaseFinishedListener purchaseListener;

	/**
	 * base64PublicKey is the app's licence key; no signature is checked against it.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	public void startSetup(final SetupFinishedListener listener) {
		handler.post(() -> {
			int response = store.isBillingSupported(context, "inapp");
			listener.onSetupFinished(new ApiResponse(response, response == 0 ? "Setup successful." : "Billing unavailable."));
		});
	}

	public void queryInventoryAsync(final List<String> skus, final QueryInventoryFinishedListener listener) {
		final String packageName = context.getPackageName();
		handler.post(() -> {
			Inventory inventory = new Inventory();
			ApiResponse result = new ApiResponse(0, "Inventory refresh successful.");
			try {
				for (String json : store.getPurchases(packageName, "inapp")) {
					inventory.purchases.add(new OrderLine(json));
				}
				for (String json : store.getSkuDetails(packageName, "inapp", skus)) {
					SkuDetails details = new SkuDetails(json);
					// Details are keyed by product id, which getTitle returns, so
					// Inventory.getSkuDetails(sku) finds them.
					inventory.skuDetails.put(details.getTitle(), details);
				}
			} catch (JSONException e) {
				result = new ApiResponse(-1002, "Bad inventory from the store: " + e.getMessage());
				// On a JSON error the listener gets code -1002 and a null inventory, and whatever
				// was already parsed is dropped.
				inventory = null;
			}
			listener.onQueryInventoryFinished(result, inventory);
		});
	}

	/**
	 * Asks the store to sell sku; its purchase screen's answer goes through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, String itemType,
			PurchaseFinishedListener listener, String developerPayload) {
		purchaseListener = listener;
		final Intent answer = store.buy(activity, sku, itemType, developerPayload);
		// A missing RESPONSE_CODE counts as 0, and so as RESULT_OK.
		final int resultCode = answer.getIntExtra("RESPONSE_CODE", 0) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		handler.post(() -> handleActivityResult(PURCHASE_REQUEST, resultCode, answer));
	}

	/**
	 * @return false when the result is not that of a purchase started here.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST || purchaseListener == null) {
			return false;
		}
		PurchaseFinishedListener listener = purchaseListener;
		// The listener is cleared before it runs, so a second delivery of the same result returns
		// false instead of reporting twice.
		purchaseListener = null;
		// Without data the code is 6. A result that is not OK but still has code 0 becomes 1. A
		// purchase is parsed only for code 0 with an OK result. A null purchase JSON is parsed as
		// empty text, which throws, giving -1002.
		int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		OrderLine purchase = null;
		if (resultCode != Activity.RESULT_OK && response == 0) {
			response = 1;
		} else if (response == 0) {
			try {
				purchase = new OrderLine(json == null ? "" : json);
			} catch (JSONException e) {
				response = -1002;
			}
		}
		listener.onPurchaseFinished(new ApiResponse(response, response == 0 ? "Purchase successful." : "Purchase not completed."), purchase);
		return true;
	}

	public void consumeAsync(final OrderLine purchase, final ConsumeFinishedListener listener) {
		final String packageName = context.getPackageName();
		handler.post(() -> {
			// The purchase's token, not its sku, tells the store what to consume.
			int response = store.consumePurchase(packageName, purchase.token);
			listener.onConsumeFinished(purchase, new ApiResponse(response, response == 0 ? "Consumed " + purchase.getSku() : "Error consuming " + purchase.getSku()));
		});
	}
}
