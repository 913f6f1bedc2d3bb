package com.telveza.ads.ad.adapters.adeco;

import com.zalvotix.ads.AdError;
import com.zalvotix.ads.AdEventListener;
import com.zalvotix.ads.AdView;

import java.net.URL;

class ZalvotixListener implements AdEventListener {
    final ZalvotixInterstitialAdapter owner;

    ZalvotixListener(ZalvotixInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AdView interstitial) {
        // Ready and report are sent on every load, in either mode.
        owner.notifyAdReady();
        owner.sendReport();
        if (owner.showWhenLoaded) {
            // Cleared before requestIfPreloaded() so that only one load is displayed per
            // requestAd().
            owner.showWhenLoaded = false;
            owner.requestIfPreloaded();
        }
    }

    @Override
    public void onAdError(AdView interstitial, AdError adError) {
        // A load that requestAd() started reports a receive failure, a preload its ready failure.
        if (owner.showWhenLoaded) {
            owner.notifyAdReceiveFailed();
        } else {
            owner.notifyAdReadyFailed("ZalvotixAdapter ad loading failed: " + adError.name());
        }
    }

    @Override
    public void onAdClicked(AdView interstitial, URL url) {
        owner.notifyClick();
    }

    @Override
    public void onAdClosed(AdView interstitial) {
        // не используется
    }

    @Override
    public void onAdFailed(AdView interstitial) {
        // не используется
    }

    @Override
    public void onAdShown(AdView interstitial) {
        owner.notifyAdReceived();
    }

    @Override
    public void onAdExpired(AdView interstitial) {
        // не используется
    }
}
