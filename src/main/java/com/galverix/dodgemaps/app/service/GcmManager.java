package com.galverix.dodgemaps.app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.concurrent.atomic.AtomicInteger;

import gcm.GcmClient;
import app.util.AppUtils;

/**
 * Application Google Cloud Messaging manager. 
 */
public final class GcmManager {
	AtomicInteger requestCount = new AtomicInteger();
	RegistrationCallback callback;
	final Context context = DodgeApp.getAppContext(); 
	String registrationId;
	GcmClient gcm;
	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCMManager";

	public GcmManager() {    
	}

	/**
	 * Retrieves the stored Google Cloud Messaging registration id, which is used to
	 * address messages to this unique Android app installation.
	 * 
	 * @return The registration id, or an empty string if none is stored or the
	 *         app version has changed since it was stored.
	 */
	public static String getRegistrationId() {
		final SharedPreferences prefs = getGCMPreferences();
		// An empty string, never null, means "not registered". Callers test isEmpty().
		String regId = prefs.getString("PROPERTY_REG_ID", "");
		if (regId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// The saved registration id is only valid for the app version it was stored with.
		int registeredVersion = prefs.getInt("PROPERTY_APP_VERSION", Integer.MIN_VALUE);
		int currentVersion = AppUtils.getVersionCode(DodgeApp.getAppContext());
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}

		return regId;
	}

	/**
	 * The Application Google Cloud Messaging shared preferences are kept in a
	 * private file.
	 * 
	 * @return The Google Cloud Messaging shared preferences.
	 */
	static SharedPreferences getGCMPreferences() {
		return DodgeApp.getAppContext()
				.getSharedPreferences("GCM_PREFERENCES", Context.MODE_PRIVATE);
	}

	/**
	 * This method starts the registration process. The registration will not
	 * proceed if the Google Play Services are not available or up to date in
	 * the device.
	 * 
	 */
	public final void register() {
		// Check for Google Play Services APK;
		boolean checkOk = true;
		// Any result other than SUCCESS stops registration. Recoverable errors go to
		// onPlayServicesError so the caller can prompt the user. All other errors go to
		// onUnsupportedDevice.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			checkOk = false;
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				if (callback != null) {
					callback.onPlayServicesError(resultCode);
				}
			} else {
				Log.i(TAG, "This device is not supported.");
				if (callback != null) {
					callback.onUnsupportedDevice();
				}
			}
		}
		if (checkOk) {
			// Obtain a registration id.
			this.registrationId = getRegistrationId();
			Log.i(TAG, "registration id " + this.registrationId);
			if (this.registrationId.isEmpty()) {
				// Try to register in Google Cloud Messaging servers.
				new RegistrationTask(this)
				.execute(new Void[] { null, null, null });
			} else {
				// All set!
				if (callback != null) {
					callback.onRegistered(registrationId);
				}
			}
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
	}

	/**
	 * Set this before register(). A running RegistrationTask reads the field when it finishes, so
	 * the latest listener gets the result.
	 */
	public final void setCallback(RegistrationCallback listener) {
		this.callback = listener;
	}
}
