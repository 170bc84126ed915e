/*
 * Immutable outcome of a command: a result code plus, for server or HTTP failures, an error code
 * and message. Factory methods build each kind, and fromException maps HttpException codes onto
 * result codes.
 */
package com.galverix.dodgemaps.app.communication;

import app.util.HttpException;

public final class Result {
	/**
	 * Command executed without errors
	 */
	public static final int RESULT_CODE_OK = 0;
	/**
	 * Command with wrong parameters or an unreadable response.
	 */
	public static final int RESULT_CODE_INVALID = -1;
	/**
	 * Request failed with an error code and message
	 */
	public static final int RESULT_CODE_EXCEPTION = -2;
	public static final int RESULT_CODE_SSL_EXCEPTION = -6;
	/**
	 * Command with correct parameters. Could be executed
	 */
	public static final int RESULT_CODE_VALID = -4;

	/**
	 * Results built from a bare code keep errorCode -1 and a null message.
	 */
	private int resultCode = -1;
	private int errorCode = -1;
	private String errorMessage = null;

	private Result(final int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * Always marks the result as RESULT_CODE_EXCEPTION (-2), whatever error code is passed.
	 */
	private Result(final int errorCode, final String errorMessage) {
		this.resultCode = RESULT_CODE_EXCEPTION;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public static Result ofCodeAndMessage(int code, final String message) {
		return new Result(code, message);
	}

	/**
	 * HttpException code -2 gives result code -3, code -3 gives RESULT_CODE_SSL_EXCEPTION (-6),
	 * and every other code gives RESULT_CODE_INVALID (-1).
	 */
	public static Result fromException(HttpException ex) {
		Result result = null;
		switch (ex.getErrorCode()) {
		case -2:
			result = new Result(-3);
			break;
		case -3:
			result = new Result(RESULT_CODE_SSL_EXCEPTION);
			break;
		default:
			result = Result.invalid();
			break;
		}
		return result;
	}

	/**
	 * Means the arguments passed their checks; the command has not run yet.
	 */
	public static Result valid() {
		return new Result(RESULT_CODE_VALID);
	}

	public static Result invalid() {
		return new Result(RESULT_CODE_INVALID);
	}

	public static Result ok() {
		return new Result(RESULT_CODE_OK);
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}
}
