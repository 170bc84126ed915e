/*
 * Base class for outgoing API calls: each subclass builds its HTTP request in createRequest, which
 * RequestExecutor calls when it runs a command. Static helpers give subclasses POST requests
 * carrying license-number and API-key headers, and URI builders whose scheme and authority come
 * from system properties, so one build can target another server. Subclasses append path and query
 * to those builders.
 */
package com.galverix.dodgemaps.app.communication;

import android.net.Uri;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

import app.util.HttpException;

public abstract class BaseRequest {

	private final int requestType;

	protected BaseRequest(int requestType) {
		this.requestType = requestType;
	}

	/**
	 * Called once for each execution by RequestExecutor; an HttpException thrown here reaches the
	 * command before any timer is started.
	 */
	protected abstract HttpRequestBase createRequest() throws HttpException;

	protected static HttpPost createPostRequest(final URI uri) {

		HttpPost request = new HttpPost(uri);

		request.addHeader("License-Nbr", "YOUR_LICENSE_NUMBER");
		request.addHeader("Apikey", "YOUR_API_KEY");

		return request;
	}

	protected static Uri.Builder apiUriBuilder() {

		Uri.Builder builder = new Uri.Builder();
		// The host is a setting (scheme://host[:port]) so that a run can point it at a local server.
		Uri host = Uri.parse(System.getProperty("dodgemaps.apiUrl", "https://api.service.example"));
		// Only the scheme and authority of the setting are kept; any path in it is dropped, so
		// callers add the whole path.
		builder.scheme(host.getScheme());
		// The encoded form keeps host and optional port exactly as written in the setting.
		builder.encodedAuthority(host.getEncodedAuthority());
		return builder;
	}

	/**
	 * Same as createPostRequest except for the value of the Apikey header.
	 */
	protected static HttpPost createPostRequestAltKey(final URI uri) {

		HttpPost request = new HttpPost(uri);

		request.addHeader("License-Nbr", "YOUR_LICENSE_NUMBER");
		request.addHeader("Apikey", "YOUR_ALT_API_KEY");

		return request;
	}

	protected static Uri.Builder appServerUriBuilder() {
		// Unlike apiUriBuilder, buildUpon keeps any path in the setting, so callers append to it.
		return Uri.parse(System.getProperty("dodgemaps.appServerUrl", "http://www.app-backend.example:80")).buildUpon();
	}

}
