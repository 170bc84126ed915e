package com.galverix.dodgemaps.app.communication;

import android.net.Uri;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Base for API requests; subclasses build the HTTP request in createRequest.
 */
public abstract class BaseRequest {

	private final int requestType;

	protected BaseRequest(int requestType) {
		this.requestType = requestType;
	}

	protected abstract HttpRequestBase createRequest();

	/**
	 * POST carrying the license number and API key headers.
	 */
	protected static HttpPost createPostRequest(final URI uri) {

		HttpPost request = new HttpPost(uri);

		request.addHeader("License-Nbr", "YOUR_LICENSE_NUMBER");
		request.addHeader("Apikey", "YOUR_API_KEY");

		return request;
	}

	protected static Uri.Builder apiUriBuilder() {

		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority("api.service.example");
		return builder;
	}

	/**
	 * Same as createPostRequest but sends the alternate API key.
	 */
	protected static HttpPost createPostRequestAltKey(final URI uri) {

		HttpPost request = new HttpPost(uri);

		request.addHeader("License-Nbr", "YOUR_LICENSE_NUMBER");
		request.addHeader("Apikey", "YOUR_ALT_API_KEY");

		return request;
	}

	/**
	 * Starts from the app server root so callers can append paths and query.
	 */
	protected static Uri.Builder appServerUriBuilder() {
		return Uri.parse("http://www.app-backend.example:80").buildUpon();
	}

}
