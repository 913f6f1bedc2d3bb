package com.zalvotix.ads;

import java.net.URL;

/**
 * Listener of {@link AdView} related events
 */
public interface AdEventListener {
	/**
	 * Raised when the ad has been loaded
	 */
	void onAdLoaded(AdView view);

	/**
	 * Raised with an {@link AdError} for the ad
	 */
	void onAdError(AdView view, AdError error);

	/**
	 * Raised when the user clicks on ad
	 * 
	 * @param url
	 *            url related to the click
	 */
	void onAdClicked(AdView view, URL url);

	/**
	 * Raised when the ad is displayed on screen
	 */
	void onAdShown(AdView view);

	/**
	 * Raised when the ad is closed
	 */
	void onAdClosed(AdView view);

	/**
	 * Raised when ad loading failed
	 */
	void onAdFailed(AdView view);

	/**
	 * Raised when ad has expired
	 */
	void onAdExpired(AdView view);

}
