/*
 * Callbacks an adapter fires to report an ad's load, readiness, click and dismissal; each passes
 * the adapter, and a readiness failure adds a message.
 */
package com.telveza.ads.ad.mediation;

import com.telveza.ads.ad.model.Ad;

/**
 * Ad Listener
 */
public interface AdListener<T extends Ad> {

    public void onAdReceived(MediatedAd<T> adapter);
    public void onAdReadyFailed(MediatedAd<T> adapter, String errMsg);
    public void onAdReceiveFailed(MediatedAd<T> adapter);
    public void onAdReady(MediatedAd<T> adapter);
    public void onClick(MediatedAd<T> adapter);
    public void onDismiss(MediatedAd<T> adapter);
}
