/*
 * Bound to one BannerLayout, a click calls stopTimers and then onCloseButtonVisibility(true) on
 * that banner, in that order.
 */
package com.zalvotix.ads;

import android.view.View;

/**
 * A tap on the close button closes the banner as the auto-close timer does.
 */
class CloseClickListener implements View.OnClickListener {

	private final BannerLayout banner;

	CloseClickListener(BannerLayout banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View view) {
		banner.stopTimers();
		banner.onCloseButtonVisibility(true);
	}
}
