/*
 * Tests paid unlocks: single field purchases on the details screen, the bid-date window unlock
 * from a map marker, sharing for 30 more projects, and billing without an account, plus unit
 * checks on PurchaseInfo payloads and AppUtils project splitting. Purchases go through the static
 * IabHelper.store: the default PlayStoreBilling declines with a "not bought" toast, and a test
 * swaps in PaidStore to have a payment accepted. The @After method puts PlayStoreBilling back
 * before stopping, so later tests do not inherit a paying store. Setup reuses ProjectDetailsTest's
 * static reset and navigation helpers.
 */
package com.galverix.dodgemaps.app.activities;

import static com.galverix.dodgemaps.app.activities.ProjectDetailsTest.dialog;
import static com.galverix.dodgemaps.app.activities.ProjectDetailsTest.lastStarted;
import static com.galverix.dodgemaps.app.activities.ProjectDetailsTest.shown;
import static com.galverix.dodgemaps.app.activities.ProjectDetailsTest.text;
import static com.galverix.dodgemaps.app.activities.ProjectDetailsTest.toMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.billing.IabHelper;
import app.billing.OrderLine;
import app.purchase.PurchaseInfo;
import app.util.AppUtils;
import app.util.HttpHelper;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStoreBilling;
import com.galverix.dodgemaps.app.data.PurchesUris;
import com.galverix.dodgemaps.launcher.AppDriver;
import com.google.android.gms.analytics.p_2;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Purchases through app.billing, the unlock window, "30 more" and no account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class UnlockPurchaseTest {
    final AppDriver driver = new AppDriver();
    /**
     * A new store for each test, so the consumed list starts empty.
     */
    final PaidStore paid = new PaidStore();

    /** A store that takes every payment; only these tests use it. */
    static final class PaidStore implements IInAppBillingService {
        /**
         * Prices come from the regular catalog, so dialogs show the same prices as with the
         * default store.
         */
        final IInAppBillingService catalog = new PlayStoreBilling();
        final List<String> consumed = new ArrayList<>();

        public int isBillingSupported(Context context, String type) {
            // 0 is the billing API's OK response code.
            return 0;
        }

        public List<String> getSkuDetails(String packageName, String type, List<String> skus) {
            return catalog.getSkuDetails(packageName, type, skus);
        }

        public List<String> getPurchases(String packageName, String type) {
            // No purchases are owned, so every item starts locked.
            return new ArrayList<>();
        }

        public Intent buy(Activity activity, String sku, String type, String payload) {
            try {
                // Each purchase succeeds with code 0; the token is "token-" plus the sku, so tests
                // can tell which sku was consumed, and the payload is echoed back.
                return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", new JSONObject()
                        .put("orderId", "GPA.1").put("packageName", activity.getPackageName()).put("productId", sku)
                        .put("purchaseToken", "token-" + sku).put("developerPayload", payload).toString());
            } catch (JSONException e) {
                // put throws only on values JSON cannot hold; none occur here, so the exception is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        public int consumePurchase(String packageName, String token) {
            // Records the token and reports success.
            consumed.add(token);
            return 0;
        }
    }

    @Before
    public void fresh() throws Exception {
        ProjectDetailsTest.freshProcess();
    }

    @After
    public void stop() {
        IabHelper.store = new PlayStoreBilling();
        driver.stop();
    }

    /**
     * Counts markers whose icon pixel, taken at the horizontal center and one eighth down, has red
     * above twice green; (200, 60) counts, (200, 120) does not. A missing icon gives pixel 0 and
     * is not counted.
     */
    private int redMarkers() {
        int red = 0;
        for (Marker marker : driver.markers()) {
            Bitmap icon = marker.getBitmap();
            int pixel = icon == null ? 0 : icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 8);
            red += Color.red(pixel) > 2 * Color.green(pixel) ? 1 : 0;
        }
        return red;
    }

    @Test
    public void fieldPurchaseGoesToTheStoreAndIsRecordedOnlyWhenPaid() {
        ProjectDetailsTest.open(driver, 2);
        // Before purchase, the field buttons show their catalog prices.
        assertEquals("$0.99", text(driver, "projectTitleAddressButton"));
        assertEquals("$1.99", text(driver, "ownerContactButton"));
        driver.step("tap projectTitleAddressButton");
        // The default store declines, so the title stays on its locked child.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not bought"));
        assertEquals(0, shown(driver, "projectTitleSwitcher"));

        IabHelper.store = paid;
        driver.step("tap ownerContactButton");
        driver.step("wait 500");
        // Exactly one purchase row is stored, naming the report, its version and the field;
        // try-with-resources closes the cursor.
        try (Cursor row = driver.top().getContentResolver().query(PurchesUris.purchesUri, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("201500110001", row.getString(row.getColumnIndex("purches_reportNumber")));
            assertEquals("1", row.getString(row.getColumnIndex("purches_versionNumber")));
            assertEquals("ownerInfo", row.getString(row.getColumnIndex("purches_purchesedField")));
        }
        // The field purchase is consumed once, by the token PaidStore built from its sku.
        assertEquals(Arrays.asList("token-dodgemaps.unlock.field.ownercontact"), paid.consumed);
        assertEquals(1, shown(driver, "ownerContactSwitcher"));
        assertTrue(text(driver, "ownerContactText").contains("Hudson Development LLC"));
        // Buying one field leaves the other field locked.
        assertEquals(0, shown(driver, "projectTitleSwitcher"));
        boolean transaction = false;
        // Some recorded hit must be a transaction whose id is "GPA.1", the order id PaidStore
        // returns.
        for (Map<String, String> hit : p_2.hits) {
            transaction |= "transaction".equals(hit.get("&t")) && "GPA.1".equals(hit.get("&ti"));
        }
        assertTrue(transaction);
    }

    @Test
    public void unlockWindowOffersCatalogPricesAndWidensOnlyWhenPaid() {
        MainActivity main = toMap(driver);
        // The red-marker count before purchase is the baseline.
        int red = redMarkers();
        driver.step("marker 5");
        driver.step("tap moreInfo");
        assertTrue(dialog().containsAll(Arrays.asList("2 days Free", "7 days $2.99", "14 days $4.99", "30 days $8.99")));
        // Option 1 is the 7-day window.
        driver.step("tap radioGroup/1");
        driver.step("tap btnRight");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not bought"));
        // After a declined purchase the window stays at the free 2 days and the unlock fragment
        // stays open.
        assertEquals(2, AppUtils.getDaysBeforeBidDay(main));
        assertTrue(main.unlockInfoFragment.isAdded());

        IabHelper.store = paid;
        driver.step("tap btnRight");
        driver.step("wait 4000");
        assertEquals(7, AppUtils.getDaysBeforeBidDay(main));
        assertNull(AppDriver.topDialog());
        // A wider window turns more markers red.
        assertTrue(redMarkers() > red);
        // Unlike a field purchase, the window purchase is not consumed.
        assertTrue(paid.consumed.isEmpty());

        driver.step("marker 7");
        driver.step("tap moreInfo");
        RadioGroup options = (RadioGroup) driver.find("radioGroup");
        // With 7 days bought, the 2- and 7-day options are disabled and 14 days, index 2, is
        // preselected.
        assertFalse(options.getChildAt(0).isEnabled());
        assertFalse(options.getChildAt(1).isEnabled());
        assertTrue(((RadioButton) options.getChildAt(2)).isChecked());
    }

    @Test
    public void sharingUnlocksThirtyMoreProjectsForTheNextSearch() {
        toMap(driver);
        // The package is installed first, so the share target exists when the share is made.
        driver.step("install com.facebook.katana");
        driver.step("tap moreProjects");
        assertTrue(dialog().contains("Unlock 30 more projects"));
        driver.step("tap btnRight");
        assertEquals("com.facebook.katana", lastStarted().getPackage());
        Intent search = null;
        // The loop keeps the last ACTION_PROJECT_SEARCH service intent; if none was started,
        // search stays null and the next line throws.
        for (Intent intent : driver.services()) {
            search = intent.getAction().endsWith("ACTION_PROJECT_SEARCH") ? intent : search;
        }
        // The next search asks for a page size of 40.
        assertEquals(40, search.getIntExtra("com.galverix.dodgemaps.app.communication.project_search.page_size", 0));
    }

    @Test
    public void withoutGoogleAccountBillingIsNotReadyUntilRetried() {
        // Set before toMap, so the app starts without an account.
        driver.googleAccount = false;
        toMap(driver);
        driver.step("marker 5");
        driver.step("tap moreInfo");
        assertTrue(dialog().contains("No Google account"));
        // The button dismisses the no-account dialog.
        driver.step("tap filterNoSelectedButton");
        driver.step("menu action_toggle_view");
        driver.step("item project_list_view 4");
        driver.step("tap unlockDetailsButton");
        assertTrue(dialog().contains("No Google account"));
        driver.step("tap filterNoSelectedButton");
        driver.step("account on");
        // The first tap after the account appears is dismissed; only the retry shows catalog
        // prices.
        driver.step("tap unlockDetailsButton");
        driver.step("tap filterNoSelectedButton");
        driver.step("tap unlockDetailsButton");
        assertTrue(dialog().contains("30 days $8.99"));
    }

    @Test
    public void fieldPayloadNamesItsProjectAndField() throws Exception {
        // OrderLine accepts lenient JSON with single quotes and unquoted keys; the developer
        // payload is itself a JSON string naming project, version and field.
        PurchaseInfo field = new PurchaseInfo(null, new OrderLine("{productId:'dodgemaps.unlock.field.ownercontact',"
                + " developerPayload:\"{ProjectID:'42', ProjectVersion: '3', FieldID: 'ownerInfo'}\"}"));
        assertTrue(field.isValid());
        assertEquals(Arrays.asList("42", "3", "ownerInfo"),
                Arrays.asList(field.getProjectId(), field.getProjectVersion(), field.getFieldId()));
        // An empty payload makes the purchase invalid.
        assertFalse(new PurchaseInfo(null, new OrderLine("{productId:'dodgemaps.unlock.project.7days', developerPayload:''}")).isValid());
        // A payload without FieldID is also invalid.
        assertFalse(new PurchaseInfo(null, new OrderLine("{productId:'x', developerPayload:\"{ProjectID:'42', ProjectVersion: '3'}\"}")).isValid());
    }

    @Test
    public void reportsAreAskedOnlyForProjectsInsideTheUnlockWindow() throws Exception {
        long today = HttpHelper.getTodayMillis();
        long day = 86400000L;
        // Each row holds a project id, an obtained flag and a bid date in millis, in the column
        // order of ProjectInfoReportKeys.keys.
        MatrixCursor rows = new MatrixCursor(ProjectInfoReportKeys.keys);
        rows.addRow(new Object[] {"in", 0, today + 2 * day});
        rows.addRow(new Object[] {"out", 0, today + 3 * day});
        rows.addRow(new Object[] {"obtained", 1, today});
        rows.addRow(new Object[] {"noBidDate", 0, 0L});
        rows.addRow(new Object[] {"farInList", 0, today});
        // With a 2-day window from position 0, "in" (bid in 2 days) is asked for; "out" (3 days)
        // and the already obtained row are not.
        assertEquals(Arrays.asList("in"), AppUtils.splitProjectsAroundPosition(0, rows, 2).get("project_one"));
        // The row without a bid date goes to the except list.
        assertEquals(Arrays.asList("noBidDate"), AppUtils.splitProjectsAroundPosition(0, rows, 2).get("project_except_one"));
        // With a 3-day window, the except list holds "out" followed by "noBidDate".
        assertEquals(Arrays.asList("out", "noBidDate"), AppUtils.splitProjectsAroundPosition(0, rows, 3).get("project_except_one"));
        assertEquals(7, AppUtils.getUnlockDays("dodgemaps.unlock.project.7days"));
        // A field sku, which names no day count, gives 2 days.
        assertEquals(2, AppUtils.getUnlockDays("dodgemaps.unlock.field.ownercontact"));
    }
}
