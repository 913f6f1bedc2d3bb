/*
 * When run fires after the banner has been garbage collected it does nothing; otherwise it calls
 * showCloseButton, so a queued runnable never keeps the banner alive.
 */
package com.zalvotix.ads;

import java.lang.ref.WeakReference;

/**
 * Shows the banner's close button once its delay has passed; holds the banner weakly.
 */
class ShowCloseButtonRunnable implements Runnable {

	private WeakReference<BannerLayout> bannerRef;

	ShowCloseButtonRunnable(BannerLayout banner) {
		this.bannerRef = new WeakReference<BannerLayout>(banner);
	}

	@Override
	public void run() {
		BannerLayout banner = bannerRef.get();
		if (banner != null) {
			banner.showCloseButton();
		}
	}
}
