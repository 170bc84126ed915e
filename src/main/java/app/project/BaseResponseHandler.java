/*
 * Wraps only the HTTP status code of a response in a new BaseResponse, leaving headers and body
 * unread.
 */
package app.project;

import app.util.ResponseHandler;

import org.apache.http.HttpResponse;

public final class BaseResponseHandler implements ResponseHandler {
	
	@Override
	public Object handleResponse(final HttpResponse response) {
		int statusCode = response.getStatusLine().getStatusCode();
		
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.setStatusCode(statusCode);
		
		return baseResponse;
	}
}
