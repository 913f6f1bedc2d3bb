package com.zalvotix.ads;

import java.lang.ref.WeakReference;

/**
 * Shows the banner's close button once its delay has passed; holds the banner weakly.
 */
class HideRunnable implements Runnable {

	private WeakReference<BannerLayout> bannerRef;

	HideRunnable(BannerLayout view) {
		this.bannerRef = new WeakReference<BannerLayout>(view);
	}

	@Override
	public void run() {
		BannerLayout banner = bannerRef.get();
		if (banner != null) {
			banner.showCloseButton();
		}
	}
}
