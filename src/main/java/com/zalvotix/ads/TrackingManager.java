/*
 * recordEvent starts a new thread per URL and sends a GET through a fresh client from HttpUtils,
 * logging the status code at verbose level. The URL is trimmed first; any exception, including a
 * null or malformed URL, is logged as a warning inside that thread.
 */
package com.zalvotix.ads;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Calls tracking URLs (VAST events, click trackings) off the main thread; a failed call is only
 * logged.
 */
class TrackingManager {

	private static TrackingManager instance;
	private Context context;

	static TrackingManager getInstance() {
		if (instance == null) {
			instance = new TrackingManager();
		}
		return instance;
	}

	void init(Context context) {
		this.context = context.getApplicationContext();
	}

	void recordEvent(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = HttpUtils.createHttpClient().execute(new HttpGet(url.trim()));
					AdLog.logVerbose("Tracked " + url + ", status code = " + response.getStatusLine().getStatusCode());
				}
				catch (Exception ex) {
					AdLog.logWarning("Failed to track " + url, ex);
				}
			}
		}).start();
	}
}
