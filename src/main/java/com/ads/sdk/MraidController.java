/*
 * State of an expanded MRAID ad. The URL is only read here, and the fullscreen activity is
 * recorded once it exists.
 */
package com.ads.sdk;

import android.app.Activity;

/**
 * An expanded MRAID ad: the URL it opens and the activity showing it full screen.
 */
class MraidController {
	private String url;
	private Activity fullscreenActivity;

	String getUrl() {
		return url;
	}

	void setFullscreenActivity(Activity activity) {
		fullscreenActivity = activity;
	}
}
