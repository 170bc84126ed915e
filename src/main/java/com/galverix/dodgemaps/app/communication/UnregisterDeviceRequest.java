/*
 * Unregisters a device's push registration id on the server. parseArguments fills the id, device
 * id and platform from a Bundle, and execute sends them through RequestExecutor and maps the JSON
 * reply onto a Result. Unlike registration, every non-success status is an error here, and a
 * missing or non-numeric error_code falls back to -1 rather than making the Result invalid.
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
import request.GcmUnregisterRequest;
import app.util.HttpException;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UnregisterDeviceRequest implements ServiceCommand {

	public static final String TAG = UnregisterDeviceRequest.class
			.getSimpleName();

	private static final String LOG_TAG = UnregisterDeviceRequest.TAG;

	private String registrationId;
	private String deviceId;
	private String platform;

	protected UnregisterDeviceRequest() {

	}

	@Override
	public final Result execute(Context context) {
		Result result = Result.ok();

		GcmUnregisterRequest request = new GcmUnregisterRequest();
		request.setRegId(registrationId);
		request.setDeviceId(deviceId);
		request.setPlatform(platform);

		try {
			JsonResponse response = RequestExecutor.executeRequest(request,
					new GcmJsonResponseHandler());

			// Any status other than 200 gives an exception Result with that status and a null
			// message.
			switch (response.getStatusCode()) {
			// Ok
			case HttpURLConnection.HTTP_OK:
				JSONObject json = response.getJson();
				try {
					// A reply without "status" throws JSONException and is reported as invalid.
					String status = json.getString("status");
					String errorCode = null;
					String errorDescription = null;
					String successMsg = DodgeApp.getAppContext().getString(
							R.string.dialog_server_unregistration_success);
					if (status.equalsIgnoreCase("success")) {
						Log.i(LOG_TAG, successMsg);
					} else {
						// The general error text is used unless error_description is present, in
						// which case the prefixed server text replaces it.
						errorDescription = DodgeApp.getAppContext().getString(
								R.string.dialog_general_server_error);
						if (json.has("error_code")) {
							errorCode = json.getString("error_code");
						}
						if (json.has("error_description")) {
							errorDescription = DodgeApp.getAppContext()
									.getString(R.string.dialog_server_error)
									+ " "
									+ json.getString("error_description");
						}
						Log.e(LOG_TAG, errorDescription);
						// With error_code "42" the Result has code -2, error code 42 and the
						// description; with no error_code, or "abc", the error code is -1.
						result = Result.ofCodeAndMessage(errorCode == null ? -1 : parseErrorCode(errorCode), errorDescription);
					}

				} catch (JSONException ex) {
					Log.e(LOG_TAG, "JSON Exception", ex);
					result = Result.invalid();
				}
				break;

			// Server error
			default:
				String errorMsg = "Unregister GCM request. Server error: "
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
	 * Returns -1 for text that isn't an integer, so a bad code never escapes as an exception.
	 */
	private static int parseErrorCode(String errorCode) {
		try {
			return Integer.parseInt(errorCode);
		} catch (NumberFormatException ex) {
			Log.e(LOG_TAG, "Non-numeric error code: " + errorCode, ex);
			return -1;
		}
	}

	/**
	 * A null Bundle is invalid; all three values must be non-empty for a valid (-4) Result.
	 */
	@Override
	public final Result parseArguments(Bundle args) {
		Result result;
		if (args == null) {
			result = Result.invalid();
		} else {
			registrationId = args.getString("com.galverix.dodgemaps.app.communication.unregister.registration_id");
			deviceId = args.getString("com.galverix.dodgemaps.app.communication.unregister.device_id");
			platform = args.getString("com.galverix.dodgemaps.app.communication.unregister.platform");
			boolean validParameters = !TextUtils.isEmpty(registrationId)
					&& !TextUtils.isEmpty(deviceId)
					&& !TextUtils.isEmpty(platform);

			result = validParameters ? Result.valid() : Result.invalid();
		}

		return result;
	}

}
