package com.telveza.ads.ad.adapters.adeco;

import com.zalvotix.ads.Interstitial;
import com.zalvotix.ads.ah;
import com.zalvotix.ads.bc;

import java.net.URL;

class ZalvotixListener implements bc {
    final ZalvotixInterstitialAdapter owner;

    ZalvotixListener(ZalvotixInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(Interstitial interstitial) {
        // Ready and report are sent on every load, in either mode.
        owner.notifyAdReady();
        owner.sendReport();
        if (owner.showWhenLoaded) {
            // Cleared before destroy() so that only one load is displayed per loadAd().
            owner.showWhenLoaded = false;
            owner.destroy();
        }
    }

    @Override
    public void a(Interstitial interstitial, ah adError) {
        // Failures always take the ready-failed path, whatever the mode.
        owner.notifyAdReadyFailed("ZalvotixAdapter ad loading failed: " + adError.name());
    }

    @Override
    public void a(Interstitial interstitial, URL url) {
        owner.notifyClick();
    }

    @Override
    public void c(Interstitial interstitial) {
        // не используется
    }

    @Override
    public void d(Interstitial interstitial) {
        // не используется
    }

    @Override
    public void b(Interstitial interstitial) {
        owner.notifyAdReceived();
    }

    @Override
    public void e(Interstitial interstitial) {
        // не используется
    }
}
