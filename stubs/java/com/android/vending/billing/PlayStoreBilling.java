// Stand-in for the Play Store's billing service. It sells the products of the catalog
// stubs/data/billing-catalog.json and answers unpaid: nothing is owned, and every purchase ends
// cancelled with no order, its purchase screen telling the user so. Like the store, it sells only
// on a device with a Google account.
package com.android.vending.billing;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreBilling implements IInAppBillingService {

    @Override
    public int isBillingSupported(Context context, String type) {
        return AccountManager.get(context).getAccountsByType("com.google").length > 0 ? 0 : 3;
    }

    @Override
    public List<String> getSkuDetails(String packageName, String type, List<String> skus) {
        List<String> details = new ArrayList<String>();
        try (InputStream in = PlayStoreBilling.class.getResourceAsStream("/stubs/billing-catalog.json")) {
            JSONArray catalog = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < catalog.length(); i++) {
                JSONObject product = catalog.getJSONObject(i);
                if (skus.contains(product.getString("productId"))) {
                    details.add(product.toString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("billing catalog unreadable", e);
        }
        return details;
    }

    @Override
    public List<String> getPurchases(String packageName, String type) {
        return new ArrayList<String>();
    }

    @Override
    public Intent buy(Activity activity, String sku, String type, String developerPayload) {
        Toast.makeText(activity, "Google Play: no payment taken, " + sku + " not bought", Toast.LENGTH_LONG).show();
        return new Intent().putExtra("RESPONSE_CODE", 1);
    }

    @Override
    public int consumePurchase(String packageName, String purchaseToken) {
        return 8;
    }
}
