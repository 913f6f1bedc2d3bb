// Stand-in for Google Mobile Ads' InterstitialAd: loadAd(AdRequest) loads, isLoaded() says whether
// an ad is loaded, show() shows it. No ad network is reached: every load answers no fill (error
// code 3) and nothing is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always fails at once with code 3 (no fill); the real InterstitialAd loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
