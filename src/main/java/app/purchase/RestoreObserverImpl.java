/*
 * Observes the backup restore requested in BillingHelper.init and only logs its progress.
 * restoreFinished sets restoreFinished and clears restoreRequested whatever the error code, so a
 * later init may request a restore again.
 */
package app.purchase;

import android.app.backup.RestoreObserver;
import android.util.Log;

final class RestoreObserverImpl extends RestoreObserver {
	
	final BillingHelper owner;
	
	RestoreObserverImpl(final BillingHelper helper) {
		owner = helper;
    }
  
    @Override
    public final void onUpdate(int nowBeingRestored, String currentPackage) {
      Log.d("Purchase", "onUpdate ");
    }

    @Override
    public final void restoreFinished(int error) {
      Log.d("Purchase", "restoreFinished ");
      owner.restoreFinished = true;
      owner.restoreRequested = false;
    }

    @Override
    public final void restoreStarting(int numPackages) {
      Log.d("Purchase", "restoreStarting ");
    }
  }
