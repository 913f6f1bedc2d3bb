package com.zalvotix.ads;

/**
 * Reasons an ad load fails, passed to {@link AdEventListener#onAdLoadedWithData}.
 */
public enum AdError {
	NO_FILL
}
