package app.project;

/**
 * Carries only the HTTP status code; subclasses add parsed content.
 */
public class BaseResponse {

	private int statusCode = 0;

	public BaseResponse() {
	}

	/**
	 * Copy constructor, so a subclass can be built from an already parsed response.
	 */
	public BaseResponse(BaseResponse other) {
		statusCode = other.statusCode;
	}

	/**
	 * Returns the HTTP status code; if the status code wasn't set, returns 0.
	 */
	public final int getStatusCode() {
		return statusCode;
	}

	protected final void setStatusCode(final int statusCode) {
		this.statusCode = statusCode;
	}
}
