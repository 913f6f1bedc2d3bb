package com.telveza.ads.ad.mediation;

import android.content.Context;

import com.telveza.ads.ad.model.TypedAd;

/**
 * Basic Interstitial Interface for Advertise Sources
 */
public interface InterstitialAdapter extends MediatedAd<TypedAd> {

    /**
     * Binds the adapter to one context, request and listener before loadAd or show.
     */
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener);

    /**
     * Show advertising
     */
    public void show();

    /**
     * Load advertising
     */
    public void loadAd();

    /**
     * Destroy all resources
     */
    public void destroy();
}
