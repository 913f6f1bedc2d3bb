/*
 * The format is final and set by a package-private constructor; the listener is protected so
 * subclasses can deliver events, and setListener may replace it at any time.
 */
package com.zalvotix.ads;

/**
 * An ad of one {@link AdFormat}; its events go to an {@link AdEventListener}.
 */
public class AdView {
	private final AdFormat adType;
	protected AdEventListener listener;

	AdView(AdFormat adType) {
		this.adType = adType;
	}

	public void setListener(AdEventListener listener) {
		this.listener = listener;
	}

	AdFormat getAdType() {
		return adType;
	}
}
