package app.billing;

/**
 * Outcome of a billing call: the store's response code (0 is success) and a message.
 */
public class ApiResponse {

	final int response;
	final String message;

	public ApiResponse(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	@Override
	public String toString() {
		return "ApiResponse: " + message + " (response: " + response + ")";
	}
}
