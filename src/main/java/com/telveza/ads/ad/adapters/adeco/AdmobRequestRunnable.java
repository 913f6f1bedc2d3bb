package com.telveza.ads.ad.adapters.adeco;

import com.telveza.ads.util.AdRequestBuilder;

class AdmobRequestRunnable implements Runnable {
    final AdmobInterstitialAdapter owner;

    AdmobRequestRunnable(AdmobInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Unlike the preload path, show() may run first, and results are then routed with preloading
        // set to false.
        if (owner.interstitial.isLoaded()) {
            owner.interstitial.show();
        }
        owner.sendReport();
        owner.interstitial.loadAd(AdRequestBuilder.build(owner.getAdRequest().getParameters(), owner.activityContext));
    }
}
