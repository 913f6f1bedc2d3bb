package com.telveza.ads.loader;

import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.TypedAd;

/**
 * InterstitialLoadListener implementation is used to receive notifications about Interstitial Ad loading operation.
 */
public interface InterstitialLoadListener {

    /**
     * Is called when Interstitial Ad has been successfully loaded
     *
     * @param ad Interstitial Ad object
     */
    void onLoaded(AdPlacement<TypedAd> ad);

    /**
     * Is called when Interstitial Ad cannot be loaded
     *
     * @param t Causes when Interstitial Ad is not loaded
     */
    void onError(Throwable t);
}
