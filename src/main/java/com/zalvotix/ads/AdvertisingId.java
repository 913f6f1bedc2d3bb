/*
 * Fetches the advertising ID and the limit-tracking flag through Play services, and returns null
 * instead of throwing for most failures. A static flag remembers an IOException or missing Play
 * services, so later calls skip the lookup for the rest of the process.
 */
package com.zalvotix.ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

class AdvertisingId {
	private static boolean adUnavailable = false;
	public final boolean limitTracking;
	public final String advertisingId;

	private AdvertisingId(boolean limitTracking, String advertisingId) {
		this.limitTracking = limitTracking;
		this.advertisingId = advertisingId;
	}

	public static AdvertisingId fetch() {

		AdvertisingId adv = null;
		// The lookup runs only when the Play services version read during AdSdk.initialize is at
		// least 4100000 and no earlier call has marked the ID unavailable; before initialization
		// that version is still 0, so the result is null.
		if ((AdSdk.getInstance().getPlayServicesVersion() >= 4100000) && (!adUnavailable)) {
			try {
				AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AdSdk.getInstance().getContext());
				adv = new AdvertisingId(info.isLimitAdTrackingEnabled(), info.getId());
			}
			catch (IOException e) {
				AdLog.logWarn("Advertising id is not available - IOException");
				adUnavailable = true;
			}
			catch (GooglePlayServicesNotAvailableException e) {
				AdLog.logWarn("Advertising id is not available - GooglePlayServicesNotAvailableException");
				adUnavailable = true;
			}
			catch (IllegalStateException e) {
				// An IllegalStateException is not swallowed; it reaches the caller wrapped in a
				// RuntimeException.
				throw new RuntimeException(e);
			}
			catch (Exception ex) {
				// Other failures are logged but leave adUnavailable unset, so the next call tries
				// again.
				AdLog.logWarning("Failed to retrieve advertising id", ex);
			}
		}
		return adv;
	}
}
