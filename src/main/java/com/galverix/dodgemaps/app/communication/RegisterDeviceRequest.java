/*
 * Registers a device's push registration id with the server. parseArguments must run first to fill
 * the id, device id and platform from a Bundle, and execute sends them through RequestExecutor and
 * reads the JSON reply. A "success" status, or an error whose description contains the app's
 * "device exists" text, leaves the Result ok. Any other failure becomes an error Result, or
 * invalid when the reply can't be read.
 */
package com.galverix.dodgemaps.app.communication;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import app.project.GcmJsonResponseHandler;
import app.project.JsonResponse;
import request.GcmRegisterRequest;
import app.util.HttpException;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDeviceRequest implements ServiceCommand {

	public static final String TAG = RegisterDeviceRequest.class
			.getSimpleName();

	private static final String LOG_TAG = RegisterDeviceRequest.TAG;

	private String registrationId;
	private String deviceId;
	private String platform;

	protected RegisterDeviceRequest() {

	}

	@Override
	public final Result execute(Context context) {
		Result result = Result.ok();

		GcmRegisterRequest request = new GcmRegisterRequest();
		request.setRegId(registrationId);
		request.setDeviceId(deviceId);
		request.setPlatform(platform);

		try {
			JsonResponse response = RequestExecutor.executeRequest(request,
					new GcmJsonResponseHandler());

			// Only status 200 is read as a reply body; any other status becomes an exception
			// Result with that status and no message.
			switch (response.getStatusCode()) {
			// Ok
			case HttpURLConnection.HTTP_OK:
				JSONObject json = response.getJson();
				try {
					// A reply without "status" throws JSONException and ends as
					// RESULT_CODE_INVALID.
					String status = json.getString("status");
					String errorCode = null;
					String errorDescription = null;
					String successMsg = DodgeApp.getAppContext().getString(
							R.string.dialog_server_registration_success);
					// The status is compared ignoring case, so "SUCCESS" also counts.
					if (status.equalsIgnoreCase("success")) {
						Log.i(LOG_TAG, successMsg);
					} else {
						errorDescription = DodgeApp.getAppContext().getString(
								R.string.dialog_general_server_error);
						// The description defaults to the general error text, and it is replaced
						// by the prefixed server text only when error_description is present.
						if (json.has("error_code")) {
							errorCode = json.getString("error_code");
						}
						if (json.has("error_description")) {
							errorDescription = DodgeApp.getAppContext()
									.getString(R.string.dialog_server_error)
									+ " "
									+ json.getString("error_description");
						}

						// The server reports the device as already registered
						if (errorDescription
								.contains(DodgeApp
										.getAppContext()
										.getString(
												R.string.dialog_server_device_is_exists_status)))
						{
							// The duplicate-registration case is logged as success and the ok
							// Result is kept.
							Log.i(LOG_TAG, successMsg);
						} else {
							Log.e(LOG_TAG, errorDescription);

							// With error_code "17" this gives result code -2, error code 17 and
							// the description; a missing or non-numeric error_code throws
							// NumberFormatException and the reply is reported as invalid instead.
							result = Result.ofCodeAndMessage(
									Integer.parseInt(errorCode),
									errorDescription);
							return result;
						}
					}

				} catch (JSONException ex) {
					Log.e(LOG_TAG, "JSON Exception", ex);
					result = Result.invalid();
				} catch (NumberFormatException ex) {
					Log.e(LOG_TAG, "Missing or non-numeric error_code", ex);
					result = Result.invalid();
				}
				break;

			// Server error
			default:
				String errorMsg = "Register GCM request. Server error: "
						+ response.getStatusCode();
				Log.e(LOG_TAG, errorMsg);
				result = Result.ofCodeAndMessage(response.getStatusCode(),
						null);
				break;
			}
		} catch (HttpException ex) {
			Log.e(LOG_TAG, "Net Utils Exception", ex);
			result = Result.fromException(ex);
		}

		return result;
	}

	@Override
	public final String getTag() {
		return TAG;
	}

	/**
	 * A null Bundle is invalid; otherwise all three values must be non-empty for a valid (-4)
	 * Result.
	 */
	@Override
	public final Result parseArguments(Bundle args) {
		Result result;
		if (args == null) {
			result = Result.invalid();
		} else {
			registrationId = args.getString("com.galverix.dodgemaps.app.communication.register.registration_id");
			deviceId = args.getString("com.galverix.dodgemaps.app.communication.register.device_id");
			platform = args.getString("com.galverix.dodgemaps.app.communication.register.platform");
			boolean validParameters = !TextUtils.isEmpty(registrationId)
					&& !TextUtils.isEmpty(deviceId)
					&& !TextUtils.isEmpty(platform);

			result = validParameters ? Result.valid() : Result.invalid();
		}

		return result;
	}

}
