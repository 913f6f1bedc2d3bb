/*
 * Builds a Google Mobile Ads AdRequest using only the builder's defaults.
 */
package com.telveza.ads.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.telveza.ads.ad.AdParameters;

public class AdRequestBuilder {

    /**
     * Google's request for an AdMob interstitial load.
     */
    public static AdRequest build(AdParameters parameters, Context context) {
        return new AdRequest.Builder().build();
    }
}
