/*
 * Registers with the messaging service off the main thread, stores the returned id with the
 * current app version, and reports the outcome to the GcmManager callback on the main thread. The
 * background step returns an empty string on success or an error text, which onPostExecute uses to
 * choose between onRegistered and onRegistrationFailed.
 */
package com.galverix.dodgemaps.app.service;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import gcm.GcmClient;
import app.util.AppUtils;

final class RegistrationTask extends AsyncTask {
	final GcmManager owner;

	RegistrationTask(GcmManager owner) {
		this.owner = owner;
	}

	protected final Object doInBackground(Object[] params) {
		String res = "";
		try {
			// Register the application with Google Cloud Messaging servers and get a
			// registration id.
			owner.gcm = GcmClient.getInstance(owner.context);
			owner.registrationId = owner.gcm.register("YOUR_GCM_SENDER_ID");
			Log.i(GcmManager.TAG, "registration id " + owner.registrationId);

			// Save the registration id locally in the device.
			final SharedPreferences prefs = GcmManager.getGCMPreferences();
			int appVersion = AppUtils.getVersionCode(owner.context);
			Log.i(GcmManager.TAG, "Saving regId on app version " + appVersion);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("PROPERTY_REG_ID", owner.registrationId);
			// Storing the version lets getRegistrationId discard this id once the version code
			// changes.
			editor.putInt("PROPERTY_APP_VERSION", appVersion);
			editor.commit();
		} catch (IOException ex) {
			res = "Error :" + ex.getMessage();
		}
		return res;
	}

	protected final void onPostExecute(Object o) {
		String msg = (String) o;
		if (owner.callback != null) {
			if (msg.isEmpty()) {
				owner.callback.onRegistered(owner.registrationId);
			} else {
				owner.callback.onRegistrationFailed();
			}
		}
	}
}
