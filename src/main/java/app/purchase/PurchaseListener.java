/*
 * Handles the end of a purchase flow started by BillingHelper.purchase. It first posts the result
 * and the parsed PurchaseInfo to the caller's callback. Only on success does it record the
 * unlocked project field in the purchases provider, notify BackupManager and consume field-unlock
 * skus; project-unlock skus are left unconsumed.
 */
package app.purchase;

import android.content.ContentValues;
import android.os.Handler;
import android.util.Log;

import com.galverix.dodgemaps.app.data.PurchesUris;

import app.billing.ApiResponse;
import app.billing.OrderLine;
import app.billing.PurchaseFinishedListener;

final class PurchaseListener implements PurchaseFinishedListener {
	
	final BillingHelper owner;
	final PurchaseResultListener callback;

	PurchaseListener(final BillingHelper helper, final PurchaseResultListener listener) {
		owner = helper;
		callback = listener;
	}

	@Override
	public final void onPurchaseFinished(ApiResponse result, OrderLine purchase) {
		Log.d("Purchase", "onIabPurchaseFinished result.isSuccess() = " + result.isSuccess());
		PurchaseInfo purchaseInfo = new PurchaseInfo(owner, purchase);
		// The Handler belongs to this thread, so the callback runs only after this method returns,
		// by which time the purchase row below has been inserted.
		Handler h = new Handler();
		if(null != callback){
			h.post(new PurchaseCallbackRunnable(this, result, purchaseInfo));
		}

		// The callback is still notified of failures; only the storage steps are skipped.
		if (null == owner.iabHelper || !result.isSuccess()) {
			return;
		}
		// Update Data for unlocked project's field
		ContentValues values = new ContentValues();

		values.put("purches_reportNumber", purchaseInfo.getProjectId());
		values.put("purches_versionNumber", purchaseInfo.getProjectVersion());
		values.put("purches_purchesedField", purchaseInfo.getFieldId());

		owner.context.getContentResolver().insert(PurchesUris.purchesUri, values);
		// Signals BackupManager that app data changed so a backup gets scheduled.
		owner.backupManager.dataChanged();

		boolean isFieldPurchase = false;
		for (String item : BillingHelper.unlockFieldSkus) {
			isFieldPurchase = (item.equals(purchaseInfo.getSku())) ? true : isFieldPurchase;
		}
		if (isFieldPurchase) {
			owner.consume(purchaseInfo);
		}
	}
}
