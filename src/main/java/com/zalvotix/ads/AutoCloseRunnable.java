/*
 * Posted by BannerLayout as a delayed callback; when it fires, it asks a banner that is still
 * alive and whose ad has not finished to show its close button.
 */
package com.zalvotix.ads;

import java.lang.ref.WeakReference;

class AutoCloseRunnable implements Runnable {

	/**
	 * A weak reference, so the pending callback does not keep a discarded banner in memory.
	 */
	private WeakReference<BannerLayout> bannerRef;

	public AutoCloseRunnable(BannerLayout view) {
		super();
		this.bannerRef = new WeakReference<BannerLayout>(view);
	}

	@Override
	public void run() {
		if (bannerRef.get() != null) {
			BannerLayout banner = bannerRef.get();
			if (banner.getController() != null && banner.getController().getState() != AdState.FINISHED) {
				banner.onCloseButtonVisibility(true);
			}
		}
	}

}
