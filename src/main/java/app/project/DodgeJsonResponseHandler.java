/*
 * Turns an HTTP response into a JsonResponse. readBody drains the entity and unzips it when the
 * server reports gzip encoding, then parseJsonResponse keeps the status code, the nested
 * "response" object and its numeric error code. handleResponse and ProjectResponseHandler both
 * reach the parser through the static parseJsonResponse. Malformed JSON or a non-numeric error
 * code is only logged, while read failures surface as HttpException.
 */
package app.project;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import app.util.HttpException;
import app.util.HttpHelper;
import app.util.ResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class DodgeJsonResponseHandler implements ResponseHandler {

	private final static String tag = "DodgeJsonResponseHandler";

	@Override
	public Object handleResponse(final HttpResponse response) throws HttpException {
		return parseJsonResponse(response);
	}

	/**
	 * The status code is set first so that every early return and every logged parse failure still
	 * carries it; the error code stays 0 unless errors.error-code parses as an integer.
	 */
	public static JsonResponse parseJsonResponse(final HttpResponse response) throws HttpException {
		int statusCode = response.getStatusLine().getStatusCode();

		JsonResponse jsonResponse = new JsonResponse();
		jsonResponse.setStatusCode(statusCode);
		
		try {
			String json = readBody(response);
			JSONObject dataJson = TextUtils.isEmpty(json) ? null : new JSONObject(json);
			if (dataJson == null)
				return jsonResponse;

			JSONObject responseJson = dataJson.optJSONObject("response");
			// Stored before the errors lookup, so a bad error code still leaves the parsed object
			// available.
			jsonResponse.setJson(responseJson);
			if (responseJson == null)
				return jsonResponse;
			JSONObject errorData = responseJson.optJSONObject("errors");

			String error_code = HttpHelper.optString(errorData, "error-code");
			if (error_code != null)
				jsonResponse.setErrorCode(Integer.parseInt(error_code));
		} catch (JSONException e) {
			Log.w(tag, "Response isn't JSON-formatted.");
		} catch (NumberFormatException e) {
			Log.w(tag, "NumberFormatException. Error code is not a number.");
		}

		return jsonResponse;
	}

	private static String readBody(final HttpResponse response) throws HttpException {
		InputStream in = null;
		try {
			in = response.getEntity().getContent();
			
			//Read if content is gzipped
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// Reassigning in means the finally block closes the gzip wrapper, which also closes
			// the entity stream beneath it.
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				Log.d("Zip check:","Content is gzipped");
				in = new GZIPInputStream(in);
			}
			
			
			
			// Starts with 204800 bytes of capacity (10 × 20 KB) and reads in 20480-byte chunks
			// until read returns -1.
			ByteArrayOutputStream out = new ByteArrayOutputStream(10 * 20 * 1024);

			byte[] buffer = new byte[20 * 1024];
			int size;
			while(true) {
				size = in.read(buffer, 0, buffer.length);
				if (-1 == size)
					break;
				out.write(buffer, 0, size);
			}
			
			out.flush();
			
			// Decodes the bytes with the platform default charset.
			String responseText = out.toString();
			
			return responseText;
		} catch (IllegalStateException e) {
			final String msg = "Reading body of response is failed";
			throw new HttpException(msg, e);
		} catch (IOException e) {
			final String msg = "Reading body of response is failed";
			throw new HttpException(msg, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(tag, "Closing of input stream is failed", e);
				}
			}
		}
	}
}
