/*
 * Sends a BaseRequest through HttpHelper.executeWithRetry and returns the handler's response. One
 * overload uses BaseResponseHandler and no timer. The other checks for a null request, then starts
 * a Timer that aborts the HTTP request after 33 seconds and always cancels it when execution ends.
 */
package com.galverix.dodgemaps.app.communication;

import java.util.Timer;

import org.apache.http.client.methods.HttpRequestBase;

import app.project.BaseResponse;
import app.project.BaseResponseHandler;
import app.project.JsonResponse;
import app.util.HttpException;
import app.util.HttpHelper;
import app.util.ResponseHandler;

public class RequestExecutor {

	private static final String TAG = RequestExecutor.class.getSimpleName();

	private RequestExecutor() {

	}

	/**
	 * Has no abort timer, so the request runs for as long as HttpHelper lets it.
	 */
	public static BaseResponse executeRequest(final BaseRequest request) throws HttpException

	{
		BaseResponse response = (BaseResponse) HttpHelper
				.executeWithRetry(request.createRequest(),
						new BaseResponseHandler());
		return response;
	}

	/**
	 * Executes the request and aborts it if it is still running after the
	 * timeout.
	 */
	public static JsonResponse executeRequest(final BaseRequest request,
			final ResponseHandler responseFactory) throws HttpException {
		// Rejected before a Timer is created, so no timer thread starts for a null request.
		if (null == request) {
			throw new HttpException("executeRequest: DodgeRequest is null.");
		}
		Timer abortTimer = new Timer();
		try {
			HttpRequestBase httpReq = request.createRequest();
			// 33000 ms is 33 seconds, counted from scheduling and covering all retries made by
			// executeWithRetry.
			abortTimer.schedule(new AbortRequestTask(httpReq), 33000L);
			JsonResponse response = (JsonResponse) HttpHelper
					.executeWithRetry(httpReq, responseFactory);

			return response;
		} finally {
			// Runs on success and on exception, so the timer thread ends and a finished request is
			// never aborted later.
			abortTimer.cancel();
			abortTimer.purge();
		}
	}

}
