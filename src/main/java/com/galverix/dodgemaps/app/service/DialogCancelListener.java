/*
 * Clears the shared flag when the location-settings dialog is cancelled, so LocationFinder may
 * show that dialog again.
 */
package com.galverix.dodgemaps.app.service;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final LocationFinder finder;

	DialogCancelListener(LocationFinder finder) {
		this.finder = finder;
	}

	public final void onCancel(DialogInterface dialog) {
		LocationFinder.dialogShown = false;
	}
}
