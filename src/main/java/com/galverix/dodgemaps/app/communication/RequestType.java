/*
 * Holds request type constants; only the default type, 1, is defined.
 */
package com.galverix.dodgemaps.app.communication;

public final class RequestType {
	public static final int TYPE_DEFAULT = 1;

	private static final int[] VALUES = { TYPE_DEFAULT };

	protected RequestType() {

	}
}
