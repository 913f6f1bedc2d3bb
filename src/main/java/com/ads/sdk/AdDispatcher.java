/*
 * Declares the one call that shows a mediated ad; AdView.getAdDispatcher returns it for the ad on
 * display.
 */
package com.ads.sdk;

/**
 * Shows a mediated ad through its own network instead of the ad activity.
 */
interface AdDispatcher {
	void dispatch();
}
