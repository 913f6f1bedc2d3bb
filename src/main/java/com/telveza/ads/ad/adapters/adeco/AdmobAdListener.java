/*
 * Turns AdMob interstitial callbacks into the adapter's mediation notifications, reaching the
 * adapter through the AdmobLoadRunnable that created this listener. Load results branch on the
 * adapter's preloading flag. Opened, closed and left-application map to received, dismiss and
 * click.
 */
package com.telveza.ads.ad.adapters.adeco;

import com.google.android.gms.ads.AdListener;

class AdmobAdListener extends AdListener {
    final AdmobLoadRunnable loader;

    AdmobAdListener(AdmobLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Outside preload mode, onAdLoaded sends no notification.
        if (loader.owner.preloading) {
            loader.owner.notifyAdReady();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // In preload mode a failed load reports a ready failure that carries the numeric code;
        // after requestAd() it reports only a bare receive failure.
        if (loader.owner.preloading) {
            loader.owner.notifyAdReadyFailed("Admob load error code: " + errorCode);
        } else {
            loader.owner.notifyAdReceiveFailed();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        loader.owner.notifyAdReceived();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        loader.owner.notifyDismiss();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        loader.owner.notifyClick();
    }
}
