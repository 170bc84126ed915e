// Stand-in for the Play Store's in-app billing service interface (IInAppBillingService.aidl),
// reduced to plain calls. Response codes are the service's: 0 ok, 1 user cancelled,
// 3 billing unavailable, 4 item unavailable, 6 error, 7 item already owned, 8 item not owned.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface IInAppBillingService {
    /** Asked by the app in context; the store answers for the device it runs on. */
    int isBillingSupported(Context context, String type);

    /** JSON details (productId, price, price_amount_micros, price_currency_code) of the skus sold. */
    List<String> getSkuDetails(String packageName, String type, List<String> skus);

    /** JSON purchases owned (orderId, packageName, productId, purchaseToken, developerPayload). */
    List<String> getPurchases(String packageName, String type);

    /** The store's purchase screen over activity; what it hands back: RESPONSE_CODE and, once paid, INAPP_PURCHASE_DATA. */
    Intent buy(Activity activity, String sku, String type, String developerPayload);

    int consumePurchase(String packageName, String purchaseToken);
}
