/*
 * Turns an HTTP response into a ProjectParser: the static
 * DodgeJsonResponseHandler.parseJsonResponse parses the body, and the resulting JsonResponse is
 * wrapped and returned.
 */
package app.project;

import app.util.HttpException;
import app.util.ResponseHandler;

import org.apache.http.HttpResponse;

public final class ProjectParserFactory implements ResponseHandler {

	@Override
	public final Object handleResponse(final HttpResponse response) throws HttpException {

		final DodgeJsonResponseHandler responseHandler = new DodgeJsonResponseHandler();
		final JsonResponse jsonResponse = DodgeJsonResponseHandler.parseJsonResponse(response);

		return new ProjectParser(jsonResponse);
	}
}
