/*
 * Contract for a command: parseArguments fills it from a Bundle, execute runs it, and getTag names
 * it.
 */
package com.galverix.dodgemaps.app.communication;

import android.content.Context;
import android.os.Bundle;

public interface ServiceCommand {
	Result execute(final Context context);
	Result parseArguments(Bundle args);
	String getTag();
}
