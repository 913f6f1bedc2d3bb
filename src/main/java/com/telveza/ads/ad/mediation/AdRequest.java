/*
 * Holds an ad and its request parameters in final fields; adapters keep it from initialize and
 * turn the parameters into report fields in sendReport.
 */
package com.telveza.ads.ad.mediation;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.model.Ad;

/**
 * Basic class for Advertising request
 */
public class AdRequest<T extends Ad> {

    private final T ad;
    private final AdParameters parameters;

    public AdRequest(T ad, AdParameters parameters) {
        this.ad = ad;
        this.parameters = parameters;
    }

    public T getAd() {
        return ad;
    }

    public AdParameters getParameters() {
        return parameters;
    }
}
