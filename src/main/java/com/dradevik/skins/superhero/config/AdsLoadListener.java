/*
 * Receives the SDK's callbacks for an ad request. Only a successful load has an effect: it
 * publishes the loaded list into AdsHolder.
 */
package com.dradevik.skins.superhero.config;

import java.util.ArrayList;

import adsdk.nativeads.core.model.AdItem;
import adsdk.nativeads.core.request.AdListener;
import adsdk.nativeads.core.request.AdRequest;

final class AdsLoadListener implements AdListener {

    @Override
    public void onAdRequested(AdRequest adRequest) {

    }

    @Override
    public void onAdError(AdRequest adRequest, Exception ex) {

    }

    @Override
    public void onAdsLoaded(AdRequest adRequest, ArrayList<? extends AdItem> ads) {

        // Request and error callbacks do nothing, so after a failure getAds keeps returning the
        // earlier list.
        AdsHolder.ads = ads;
    }
}
