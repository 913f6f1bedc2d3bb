// Stand-in for the Zalvotix ad server and the rest of the Zalvotix SDK behind its interstitial,
// which this project does not have: every load is answered with no fill.
package com.zalvotix.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. A load is answered with no fill, on the main thread, and there is never an ad to
 * show.
 */
public class Interstitial extends AdView {

	public Interstitial(AdFormat format) {
		super(format);
	}

	public void load(final Request request) {
		AdSdk.getInstance().checkInitialized();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdLog.logInfo("No ad for placement " + request.getPlacementId());
				if (listener != null) {
					listener.onAdError(Interstitial.this, AdError.NO_FILL);
				}
			}
		});
	}

	public void show(Activity activity) {
		AdLog.logWarn("Interstitial is not loaded, nothing to show");
	}
}
