/*
 * A timer task that aborts the one HTTP request it holds; RequestExecutor schedules it so a
 * request still running after the delay is cut off.
 */
package com.galverix.dodgemaps.app.communication;

import java.util.TimerTask;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Aborts the given request when run.
 */
final class AbortRequestTask extends TimerTask {

	final HttpRequestBase request;

	AbortRequestTask(HttpRequestBase request) {
		super();
		this.request = request;
	}

	@Override
	public final void run() {
		this.request.abort();

	}
}
