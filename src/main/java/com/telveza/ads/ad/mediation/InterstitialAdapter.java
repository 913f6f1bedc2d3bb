package com.telveza.ads.ad.mediation;

import android.content.Context;

import com.telveza.ads.ad.model.TypedAd;

/**
 * Basic Interstitial Interface for Advertise Sources
 */
public interface InterstitialAdapter extends MediatedAd<TypedAd> {

    /**
     * Binds the adapter to one context, request and listener before preloadAd or requestAd.
     */
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener);

    /**
     * Loads an ad ahead of showing it and reports it ready or not
     */
    public void preloadAd();

    /**
     * Loads an ad and shows it
     */
    public void requestAd();

    /**
     * Shows the ad preloadAd loaded, if there is one
     */
    public void requestIfPreloaded();
}
