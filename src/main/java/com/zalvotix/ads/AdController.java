/*
 * Package-private holder of one AdState, exposed through getState; the field starts as null.
 */
package com.zalvotix.ads;

/**
 * Holds the state of the ad bound to a {@link BannerLayout}.
 */
class AdController {
	private AdState state;

	AdState getState() {
		return state;
	}
}
