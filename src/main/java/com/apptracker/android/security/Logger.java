/*
 * Debug logging wrapper; a null message is logged as the text null.
 */
package com.apptracker.android.security;

import android.util.Log;

public class Logger {

	public static void logDebug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
