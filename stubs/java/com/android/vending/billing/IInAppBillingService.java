// Stand-in for the Play Store's in-app billing service interface (IInAppBillingService.aidl),
// reduced to plain calls. Response codes are the service's: 0 ok, 1 user cancelled,
// 3 billing unavailable, 4 item unavailable, 6 error, 7 item already owned, 8 item not owned.
package com.android.vending.billing;

import android.content.Intent;

import java.util.List;

public interface IInAppBillingService {
    int isBillingSupported(String packageName, String type);

    /** JSON details (productId, price, price_amount_micros, price_currency_code) of the skus sold. */
    List<String> getSkuDetails(String packageName, String type, List<String> skus);

    /** JSON purchases owned (orderId, packageName, productId, purchaseToken, developerPayload). */
    List<String> getPurchases(String packageName, String type);

    /** What the store's purchase screen hands back: RESPONSE_CODE and, once paid, INAPP_PURCHASE_DATA. */
    Intent buy(String packageName, String sku, String type, String developerPayload);

    int consumePurchase(String packageName, String purchaseToken);
}
