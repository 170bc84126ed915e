package app.util;

import org.apache.http.HttpResponse;

/**
 * Used by {@link HttpHelper#executeWithRetry} method, which retries
 * HTTP requests on timeouts with fixed delays.
 */
public interface ResponseHandler {
	/**
	 * @param httpResponse the response to process
	 * @return the HTTP response or whatever was obtained from the {@link HttpResponse}
	 */
	Object handleResponse(HttpResponse httpResponse) throws HttpException;
}
