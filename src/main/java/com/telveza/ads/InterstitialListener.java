/*
 * Ad callbacks carry the TypedAd taken from the mediation adapter. Failures carry an
 * InterstitialFailure without fields, so no cause is passed on.
 */
package com.telveza.ads;

import com.telveza.ads.ad.model.TypedAd;

/**
 * Listener of one interstitial request made through AdService.loadInterstitial(Context,
 * AdParameters, InterstitialListener): onAdReady the ad is ready, onAdShown shown, onAdClicked
 * clicked, onAdClosed closed; onLoadFailed none could be loaded, onShowFailed none could be shown.
 */
public interface InterstitialListener {
    void onAdShown(TypedAd typedAd);

    void onAdReady(TypedAd typedAd);

    void onAdClicked(TypedAd typedAd);

    void onAdClosed(TypedAd typedAd);

    void onShowFailed(InterstitialFailure info);

    void onLoadFailed(InterstitialFailure info);
}
