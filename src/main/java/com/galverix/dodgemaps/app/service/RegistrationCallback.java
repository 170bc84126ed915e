package com.galverix.dodgemaps.app.service;

/**
 * Callbacks for the registration process.
 */
public abstract interface RegistrationCallback {

	/**
	 * This method is called when device registration is completed.
	 *
	 * @param registrationId
	 */
	abstract void onRegistered(String registrationId);

	/**
	 * This method is called when Google Play Services are not available but
	 * the error is recoverable by the user.
	 *
	 * @param errorCode
	 */
	abstract void onPlayServicesError(int errorCode);

	/**
	 * This method is called when the device is not supported by the Google
	 * Play Services. For that reason, the client application cannot use
	 * Google Cloud Messaging.
	 */
	abstract void onUnsupportedDevice();

	/**
	 * This method is called when registration for Google Cloud Messaging fails.
	 */
	abstract void onRegistrationFailed();
}
