/*
 * Extends the status-only response with a parsed JSON object and a numeric error code that
 * defaults to 0; the copy constructor shares the same JSONObject reference.
 */
package app.project;

import org.json.JSONObject;

public class JsonResponse extends BaseResponse {

	private JSONObject json;
	private int errorCode;

	public JsonResponse() {
	}

	public JsonResponse(JsonResponse other) {
		super(other);
		json = other.json;
		errorCode = other.errorCode;
	}

	protected final void setJson(final JSONObject json) {
		this.json = json;
	}

	public final JSONObject getJson() {
		return json;
	}

	protected final void setErrorCode(final int errorCode) {
		this.errorCode = errorCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}

}
