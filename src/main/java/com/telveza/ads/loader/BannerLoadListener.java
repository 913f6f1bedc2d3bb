package com.telveza.ads.loader;

import android.util.Pair;

import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;

/**
 * BannerLoadListener implementation is used to receive notifications about Banner Ad loading operation.
 */
public interface BannerLoadListener {

    /**
     * Is called when Banner Ad has been successfully loaded
     *
     * @param ad Banner Ad object
     */
    void onLoaded(Pair<Ad, AdPlacement<Ad>> ad);

    /**
     * Is called when Banner Ad cannot be loaded
     *
     * @param t Causes when Banner Ad is not loaded
     */
    void onError(Throwable t);
}
