/*
 * Read-only settings holder; the skip delay is exposed through a getter only.
 */
package com.apptracker.android.module;

/**
 * The SDK's settings; skipAllowTime is how long a video plays, in ms, before it may be skipped.
 */
public class ConstantsTable {

	private int skipAllowTime;

	public int getSkipAllowTime() {
		return skipAllowTime;
	}
}
