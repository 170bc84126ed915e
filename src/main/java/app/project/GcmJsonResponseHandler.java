/*
 * Reads a whole HTTP response body, logs the status line, headers and body, and returns a
 * JsonResponse holding the status code and the complete top-level JSON object. Unlike the other
 * JSON handler, it neither unzips the body nor extracts an error code. A body that is not JSON is
 * logged and leaves the json field null, while stream failures become HttpException.
 */
package app.project;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.HttpException;
import app.util.ResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class GcmJsonResponseHandler implements ResponseHandler {

	private final static String tag = "GCMJsonResponseHandler";

	@Override
	public Object handleResponse(final HttpResponse response) throws HttpException {
		return parseResponse(response);
	}

	private static JsonResponse parseResponse(final HttpResponse response) throws HttpException {
		int statusCode = response.getStatusLine().getStatusCode();

		JsonResponse jsonResponse = new JsonResponse();
		// Set before reading, so the status survives a body that fails to parse.
		jsonResponse.setStatusCode(statusCode);
		
		try {
			String json = readBody(response);
			// An empty or null body yields a null json instead of a JSONException.
			JSONObject dataJson = TextUtils.isEmpty(json) ? null : new JSONObject(json);

			jsonResponse.setJson(dataJson);
		} catch (JSONException e) {
			Log.w(tag, "Response isn't JSON-formatted.");
		} catch (NumberFormatException e) {
			Log.w(tag, "NumberFormatException. Error code is not a number.");
		}

		return jsonResponse;
	}
	
	/**
	 * Writes everything to the info log under the class tag; the body line is skipped when the
	 * body is empty.
	 */
	private static void logResponse(HttpResponse response,String body){
		/*Log the response headers and body */
		Log.i(tag, "***********************RESPONSE*******************");
		Log.i(tag, "PROTOCOL: "+response.getProtocolVersion());
		Log.i(tag, "STATUS: "+response.getStatusLine().getStatusCode());
		Log.i(tag, "REASON: "+response.getStatusLine().getReasonPhrase());
		Log.i(tag, "HEADERS:");
		for(Header h:response.getAllHeaders()){
			Log.i(tag,"   "+h.getName()+": "+h.getValue());
		}
		Log.i(tag, "ENTITY:");
		if(!TextUtils.isEmpty(body)){
			Log.i(tag, body);
		}
		Log.i(tag,"**************************************************");
	}

	private static String readBody(final HttpResponse response) throws HttpException {
		InputStream in = null;
		try {
			in = response.getEntity().getContent();

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			byte[] buffer = new byte[2048];
			int size;
			while(true) {
				size = in.read(buffer, 0, buffer.length);
				if (-1 == size)
					break;
				out.write(buffer, 0, size);
			}
			
			out.flush();
			
			byte[] byteArray = out.toByteArray();
			
			// The bytes are decoded with the platform default charset.
			String responseText = new String(byteArray);
			
			// Runs on every successful read, before the text is handed back to parseResponse.
			logResponse(response, responseText);
			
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
					// Runs whether or not reading succeeded; a close failure is only logged, so
					// the returned text or the thrown HttpException is unchanged.
					in.close();
				} catch (IOException e) {
					Log.e(tag, "Closing of input stream is failed", e);
				}
			}
		}
	}
}
