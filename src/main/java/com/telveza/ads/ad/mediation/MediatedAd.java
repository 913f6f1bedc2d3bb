package com.telveza.ads.ad.mediation;

import com.telveza.ads.ad.model.Ad;

/**
 * Mediated advertising network
 *
 */
public interface MediatedAd<T extends Ad> {

    // Returns currently used Ad
    public T getAd();

    /**
     * The listener is passed so the adapter can stop reporting to it.
     */
    public void reset(AdListener<T> listener);
}
