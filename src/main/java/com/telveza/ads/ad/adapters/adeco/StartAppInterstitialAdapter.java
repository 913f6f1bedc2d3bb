/*
 * Keeps one StartAppAd per initialize and uses the request ad's first key as the SDK app id.
 * preloadAd loads with this adapter as event listener, while requestAd and requestIfPreloaded show
 * with it as display listener. Loading and showing are skipped while the ad is still null.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;

/**
 * Adapter that hands loading and display to the SDK. Its callbacks each forward one SDK
 * event to a matching notify call.
 */
public class StartAppInterstitialAdapter extends BaseAdAdapter implements AdDisplayListener, AdEventListener {

    /**
     * Null until initialize creates it; preloadAd, requestAd and requestIfPreloaded check for
     * this.
     */
    private com.startapp.android.publish.StartAppAd startAppAd;


    /**
     * The base initialize runs before getActivity is used for SDK setup and ad creation. onResume
     * is called right after creation and pairs with the onPause in reset.
     */
    @Override
    public void initialize(Context context, AdRequest<TypedAd> request, AdListener<TypedAd> listener) {
        super.initialize(context, request, listener);
        String appId = request.getAd().getKey(0);
        com.startapp.android.publish.StartAppSDK.init(getActivity(), appId, false);
        startAppAd = new com.startapp.android.publish.StartAppAd(getActivity());
        startAppAd.onResume();
    }

    @Override
    public void reset(AdListener<TypedAd> listener) {
        super.reset(listener);
        startAppAd.onPause();
    }

    @Override
    public void onReceiveAd(com.startapp.android.publish.Ad ad) {
        notifyAdReady();
    }

    /**
     * Reports a fixed failure string and does not read the SDK ad.
     */
    @Override
    public void onFailedToReceiveAd(com.startapp.android.publish.Ad ad) {
        notifyAdReadyFailed("STARTAPP FAILED");
    }

    @Override
    public void adHidden(com.startapp.android.publish.Ad ad) {
        notifyDismiss();
    }

    @Override
    public void adDisplayed(com.startapp.android.publish.Ad ad) {
        notifyAdReceived();
    }

    @Override
    public void adClicked(com.startapp.android.publish.Ad ad) {
        notifyClick();
    }

    @Override
    public void adNotDisplayed(com.startapp.android.publish.Ad ad) {
        notifyAdReceiveFailed();
    }

    @Override
    public void preloadAd() {
        // Does nothing before initialize.
        if (startAppAd != null) {
            sendReport();
            startAppAd.loadAd(this);
        }
    }

    /**
     * Unlike requestIfPreloaded, this sends a report before showing.
     */
    @Override
    public void requestAd() {
        if (startAppAd != null) {
            sendReport();
            startAppAd.showAd(this);
        }
    }

    @Override
    public void requestIfPreloaded() {
        if (startAppAd != null) {
            startAppAd.showAd(this);
        }
    }
}
