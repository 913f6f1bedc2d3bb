// Stand-in for the com.adnetwork.sdk interstitial listener.
package com.adnetwork.sdk;

public interface InterstitialAdListener {
    void onAdLoaded(BaseAd ad);

    void onAdFailed(BaseAd ad, AdError error);

    void onAdShown(BaseAd ad);

    void onAdClosed(BaseAd ad);

    void onAdClicked(BaseAd ad);
}
