/*
 * Serves as the helper's setup listener once the inventory query succeeds. It marks the inventory
 * as loaded and stores each field-unlock product's title and price in the products provider. It
 * then walks all purchases. Those with a parsed payload and a field-unlock sku are recorded in the
 * purchases provider and then consumed. Those without a parsed payload instead raise the stored
 * days-before-bid setting to the largest value from AppUtils.getUnlockDays.
 */
package app.purchase;

import android.content.ContentValues;

import app.util.AppUtils;

import com.galverix.dodgemaps.app.data.ProductsUris;
import com.galverix.dodgemaps.app.data.PurchesUris;

import java.util.List;

import app.billing.ApiResponse;

final class InventoryListener implements BillingResultListener {
	
	final BillingHelper owner;
	
	InventoryListener(final BillingHelper helper) {
		owner = helper;
	}
	
	@Override
	public final void onResult(ApiResponse response) {
		if(null != response && response.isSuccess()) {
			BillingHelper.inventoryLoaded = true;
		    
			List<ProductDetails> products = owner.getProducts(BillingHelper.unlockFieldSkus);
			if(null != products && products.size() > 0) {
				for (int i = 0; i < products.size(); i++) {
					ContentValues values = new ContentValues();

					values.put("products_name", products.get(i).getTitle());
					values.put("products_price", products.get(i).getPrice());

					owner.context.getContentResolver().insert(ProductsUris.productsUri, values);
				}
			}

			List<PurchaseInfo> purchases = owner.getPurchases();
			if (null != purchases && purchases.size() > 0) {
				// Starts from the saved value, so the setting never shrinks: with 7 saved and a
				// purchase yielding 14, 14 is stored.
				int maxDaysBeforeBid = AppUtils.getDaysBeforeBidDay(owner.context);
				for (int i = 0; i < purchases.size(); i++) {

					if (purchases.get(i).isValid()) {
						boolean isFieldPurchase = false;
						for (String item : BillingHelper.unlockFieldSkus) {
							// Only ever switches to true, so one match anywhere in the sku list is
							// enough.
							isFieldPurchase = (item.equals(purchases.get(i).getSku())) ? true : isFieldPurchase;
						}

						if (isFieldPurchase) {
							ContentValues values = new ContentValues();

							values.put("purches_reportNumber", purchases.get(i).getProjectId());
							values.put("purches_versionNumber", purchases.get(i).getProjectVersion());
							values.put("purches_purchesedField", purchases.get(i).getFieldId());
							owner.context.getContentResolver().insert(PurchesUris.purchesUri, values);

							// The row is written before consume, so it exists even if consume
							// returns early because billing is not initialized.
							owner.consume(purchases.get(i));

						}

					} else {
						int daysBeforeBidDay = AppUtils.getUnlockDays(purchases.get(i).getSku());
						if (daysBeforeBidDay > maxDaysBeforeBid) {
							maxDaysBeforeBid = daysBeforeBidDay;
						}
					}

				}
				// Written whenever at least one purchase exists, even if the value is unchanged.
				AppUtils.setDaysBeforeBidDay(owner.context, maxDaysBeforeBid);
			}
		}		
	}

}
