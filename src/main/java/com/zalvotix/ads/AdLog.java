/*
 * All SDK logging goes through log, which prints to Logcat under one tag at the level's Android
 * priority and appends the exception's stack trace on a new line when one is given. enabled and
 * minLevel are static fields read on every call, so a change applies from the next message.
 */
package com.zalvotix.ads;

import android.util.Log;

/**
 * SDK log: messages below minLevel, or all of them when disabled, are dropped. /res/xml/zalvotix.xml
 * sets both.
 */
class AdLog {
	private static final String TAG = "Zalvotix";
	static boolean enabled = true;
	static LogLevel minLevel = LogLevel.WARNING;

	static void logVerbose(String message) {
		log(LogLevel.VERBOSE, message, null);
	}

	static void logDebug(String message) {
		log(LogLevel.DEBUG, message, null);
	}

	static void logInfo(String message) {
		log(LogLevel.INFO, message, null);
	}

	static void logWarn(String message) {
		log(LogLevel.WARNING, message, null);
	}

	static void logWarning(String message, Exception ex) {
		log(LogLevel.WARNING, message, ex);
	}

	static void logError(String message, Exception ex) {
		log(LogLevel.ERROR, message, ex);
	}

	private static void log(LogLevel level, String message, Exception ex) {
		// Filtering uses enum order: with the default minLevel WARNING, VERBOSE, DEBUG and INFO
		// are dropped and WARNING and ERROR pass.
		if (enabled && level.ordinal() >= minLevel.ordinal()) {
			Log.println(level.priority, TAG, ex == null ? message : message + "\n" + Log.getStackTraceString(ex));
		}
	}
}
