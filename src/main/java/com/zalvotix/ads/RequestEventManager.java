/*
 * A lazily created singleton that keeps the application context instead of the one passed in, so
 * an activity given to init is not retained; calling init again replaces it.
 */
package com.zalvotix.ads;

import android.content.Context;

/**
 * Holder of the app context for request events, set up by {@link AdSdk#initialize}.
 */
class RequestEventManager {

	private static RequestEventManager instance;
	private Context context;

	static RequestEventManager getInstance() {
		if (instance == null) {
			instance = new RequestEventManager();
		}
		return instance;
	}

	void init(Context context) {
		this.context = context.getApplicationContext();
	}
}
