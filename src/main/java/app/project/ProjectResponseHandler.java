/*
 * Parses the response with the shared JSON parser and rewraps the result as a ProjectResponse with
 * the same status, JSON and error code; nothing is saved here.
 */
package app.project;

import app.util.HttpException;
import app.util.ResponseHandler;

import org.apache.http.HttpResponse;

public final class ProjectResponseHandler implements ResponseHandler {
	
	@Override
	public Object handleResponse(final HttpResponse response) throws HttpException {
		DodgeJsonResponseHandler jsonHandler = new DodgeJsonResponseHandler();
		JsonResponse jsonResponse = DodgeJsonResponseHandler.parseJsonResponse(response);
		
		ProjectResponse projectResponse = new ProjectResponse(jsonResponse);

		return projectResponse;
	}
}
