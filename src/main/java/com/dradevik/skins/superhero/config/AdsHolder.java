/*
 * Holds the latest list of native ads in a static field shared by the app. requestAds starts a
 * load whose listener later replaces that list, and getAds reads it.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adsdk.nativeads.core.model.AdItem;
import adsdk.nativeads.core.request.AdRequest;
import adsdk.nativeads.core.request.AdType;

public class AdsHolder {

    static List<? extends AdItem> ads = new ArrayList<>();

    public static List<? extends AdItem> getAds(){
        // Falls back to a new empty list when the field has been set to null, so callers can
        // iterate without a null check.
        return ads != null ? ads : new ArrayList<AdItem>();
    }

    public static void requestAds(Context context) {

        AdRequest adRequest = new AdRequest(context);
        adRequest.addParam("app_token", "YOUR_APP_TOKEN");
        adRequest.addParam("ad_count", "10");
        adRequest.addParam("icon_size", "200x200");
        // The load runs through the SDK and reports back to AdsLoadListener, so the list is only
        // replaced when onAdsLoaded is called, not when this method returns.
        adRequest.loadAds(AdType.NATIVE, new AdsLoadListener());
    }
}
