package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStoreBilling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

	static final String TITLE = "dodgemaps.unlock.field.projecttitle";
	final IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication(), "YOUR_LICENSE_PUBLIC_KEY");
	final Activity activity = Robolectric.buildActivity(Activity.class).get();
	final List<Object> answers = new ArrayList<Object>();

	@After
	public void restoreStore() {
		IabHelper.store = new PlayStoreBilling();
	}

	@Test
	public void storeAnswersUnpaidWithCatalogPrices() {
		helper.startSetup(r -> answers.add(r));
		helper.queryInventoryAsync(Arrays.asList(TITLE, "dodgemaps.unlock.project.30days", "no.such.sku"),
				(r, inv) -> answers.add(inv));
		helper.launchPurchaseFlow(activity, TITLE, "inapp", (r, p) -> { answers.add(r); answers.add(p); }, "{}");
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(((ApiResponse) answers.get(0)).isSuccess());
		Inventory inv = (Inventory) answers.get(1);
		assertTrue(inv.getAllPurchases().isEmpty());
		assertEquals(TITLE, inv.getSkuDetails(TITLE).getTitle());
		assertEquals("$0.99", inv.getSkuDetails(TITLE).getPrice());
		assertEquals(990000L, inv.getSkuDetails(TITLE).getPriceMicros());
		assertEquals("USD", inv.getSkuDetails(TITLE).getDescription());
		assertNotNull(inv.getSkuDetails("dodgemaps.unlock.project.30days"));
		assertNull(inv.getSkuDetails("no.such.sku"));
		assertFalse(((ApiResponse) answers.get(2)).isSuccess());
		assertNull(answers.get(3));
		assertFalse(helper.handleActivityResult(IabHelper.PURCHASE_REQUEST, Activity.RESULT_OK, new Intent()));
	}

	@Test
	public void paidStoreSellsAndConsumes() {
		IabHelper.store = new PaidStore();
		helper.launchPurchaseFlow(activity, TITLE, "inapp", (r, p) -> { answers.add(r); answers.add(p); }, "{FieldID:'projectTitle'}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ApiResponse) answers.get(0)).isSuccess());
		OrderLine order = (OrderLine) answers.get(1);
		assertEquals(TITLE, order.getSku());
		assertEquals("{FieldID:'projectTitle'}", order.getDeveloperPayload());

		helper.consumeAsync(order, (p, r) -> answers.add(r));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ApiResponse) answers.get(2)).isSuccess());
	}

	/** A store that takes every payment; only tests use it. */
	static final class PaidStore implements IInAppBillingService {
		final IInAppBillingService catalog = new PlayStoreBilling();

		public int isBillingSupported(String packageName, String type) { return 0; }
		public List<String> getSkuDetails(String packageName, String type, List<String> skus) {
			return catalog.getSkuDetails(packageName, type, skus);
		}
		public List<String> getPurchases(String packageName, String type) { return new ArrayList<String>(); }
		public Intent buy(String packageName, String sku, String type, String payload) {
			return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
					"{\"orderId\":\"GPA.1\",\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
					+ "\",\"purchaseToken\":\"t1\",\"developerPayload\":\"" + payload + "\"}");
		}
		public int consumePurchase(String packageName, String token) { return "t1".equals(token) ? 0 : 8; }
	}
}
