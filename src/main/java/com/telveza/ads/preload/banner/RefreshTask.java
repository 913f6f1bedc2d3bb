/*
 * Runnable posted by ModernBannerView.scheduleRefresh: it starts a new request, or on low battery
 * reposts itself, using the failed delay if the last receive failed.
 */
package com.telveza.ads.preload.banner;

class RefreshTask implements Runnable {
    final ModernBannerView banner;

    RefreshTask(ModernBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if(!banner.isBatteryLow()) {
            banner.requestAd();
        } else {
            banner.scheduleRefresh(banner.lastLoadFailed?banner.failedRefreshDelay:banner.refreshDelay);
        }
    }
}
