/*
 * Posted by preloadAd() to the UI thread, where it reports and then starts a load whose result
 * AdmobAdListener handles as a preload.
 */
package com.telveza.ads.ad.adapters.adeco;

import com.telveza.ads.util.AdRequestBuilder;

class AdmobPreloadRunnable implements Runnable {
    final AdmobInterstitialAdapter owner;

    AdmobPreloadRunnable(AdmobInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendReport();
        owner.interstitial.loadAd(AdRequestBuilder.build(owner.getAdRequest().getParameters(), owner.activityContext));
    }
}
