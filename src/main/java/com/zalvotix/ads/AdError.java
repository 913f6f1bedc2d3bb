/*
 * Only NO_FILL is defined, so every reported load failure carries that value.
 */
package com.zalvotix.ads;

/**
 * Reasons an ad load fails, passed to {@link AdEventListener#onAdError}.
 */
public enum AdError {
	NO_FILL
}
