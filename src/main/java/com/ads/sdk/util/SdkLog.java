/*
 * Thin wrapper over android.util.Log errors, with a shared base tag.
 */
package com.ads.sdk.util;

import android.util.Log;

public class SdkLog {
	public static final String baseTag = "AdsSdk";

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
