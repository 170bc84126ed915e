/*
 * Opens the system location settings when the dialog's button is pressed, then cancels the dialog
 * so the cancel listener clears the shown flag.
 */
package com.galverix.dodgemaps.app.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
	final LocationFinder finder;

	SettingsClickListener(LocationFinder finder) {
		this.finder = finder;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		finder.context.startActivity(intent);
		dialog.cancel();
	}
}
