/*
 * Callback pair for the outcome of an interstitial fetch.
 */
package com.telveza.ads.loader;

import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.TypedAd;

public interface InterstitialFetchListener {
    void onLoaded(AdPlacement<TypedAd> ad);

    void onError(Throwable t);
}
