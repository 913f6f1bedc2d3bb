package com.telveza.ads.loader;

import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.TypedAd;

/**
 * VideoLoadListener implementation is used to receive notifications about Video Ad loading operation.
 */
public interface VideoLoadListener {

    /**
     * Is called when Ad has been successfully loaded
     *
     * @param ad Ad object
     */
    void onLoaded(AdPlacement<TypedAd> ad);

    /**
     * Is called when Ad cannot be loaded
     *
     * @param t Error object
     */
    void onError(Throwable t);
}
