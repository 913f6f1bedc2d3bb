/*
 * Callback the app sets on AdService; load and show failures both arrive as onAdFailed.
 */
package com.telveza.ads;

/**
 * Interstitial events of AdService.
 */
public interface AdEventListener {
    void onAdAction(String action);

    void onAdShown();

    void onAdFailed();

    void onAdClosed();
}
