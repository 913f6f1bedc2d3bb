/*
 * Declaration order is the order AdLog filters by through the ordinal; each level carries the
 * matching android.util.Log priority used when printing.
 */
package com.zalvotix.ads;

import android.util.Log;

/**
 * Levels of {@link AdLog}, lowest first.
 */
enum LogLevel {
	VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR);

	final int priority;

	LogLevel(int priority) {
		this.priority = priority;
	}
}
