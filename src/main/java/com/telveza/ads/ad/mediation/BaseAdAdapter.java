/*
 * Shared state and callback plumbing for interstitial adapters. initialize stores the context,
 * request and listener, and subclasses call the notify methods to forward events to that listener.
 * sendReport posts the request parameters plus network details as a tracking event. reset clears
 * all three fields, after which notifications are dropped silently and getAd returns null.
 * sendReport therefore needs initialize first and no reset in between.
 */
package com.telveza.ads.ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.util.Logger;

import java.util.Map;

/**
 * Base interstitial implementation
 */
abstract public class BaseAdAdapter implements InterstitialAdapter {

    /**
     * Null before initialize and after reset; getActivity casts it, so it must be an Activity
     * whenever that method is called.
     */
    private Context context;
    private AdRequest<TypedAd> adRequest;
    private AdListener<TypedAd> listener;

    public TypedAd getCurrentAd() {
        return adRequest == null ? null: adRequest.getAd();
    }

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        this.context = context;
        this.adRequest = adRequest;
        this.listener = listener;
    }

    @Override
    public void reset(AdListener<TypedAd> listener) {
        context = null;
        adRequest = null;
        this.listener = null;
    }

    public void notifyAdReadyFailed(String msg) {
        Logger.log(getClass().getName(), "notifyAdReadyFailed");
        if (listener != null) {
            listener.onAdReadyFailed(this, msg);
        }
    }

    // Utils
    protected void addNetworkParams(Map<String, String> params, Ad ad) {
        if (ad == null || params == null)
            return;

        params.put("network", ad.getNetworkName());
        params.put("request_type", "interstitial");

        // Each ad key becomes a numbered entry starting at reg1, e.g. keys [a, b] give reg1=a and
        // reg2=b, overwriting any entries of the same name already in the map.
        int count = 1;
        for (String key : ad.getKeys()) {
            params.put("reg" + count, key);
            count++;
        }
    }

    public Activity getActivity() {
        return (Activity) context;
    }

    public Context getContext() {
        return context;
    }

    public AdListener<TypedAd> getListener() {
        return listener;
    }

    public AdRequest<TypedAd> getAdRequest() {
        return adRequest;
    }


    public void notifyAdReceived() {
        Logger.log(getClass().getName(), "notifyAdReceived");
        if (listener != null)
            listener.onAdReceived(this);
    }

    public void notifyAdReceiveFailed() {
        Logger.log(getClass().getName(), "notifyAdReceiveFailed");
        if (listener != null)
            listener.onAdReceiveFailed(this);
    }

    public void notifyAdReady() {
        Logger.log(getClass().getName(), "notifyAdReady");
        if (listener != null)
            listener.onAdReady(this);
    }

    public void notifyClick() {
        Logger.log(getClass().getName(), "notifyClick");
        if (listener != null)
            listener.onClick(this);
    }

    public void notifyDismiss() {
        Logger.log(getClass().getName(), "notifyDismiss");
        if (listener != null)
            listener.onDismiss(this);
    }


    public void sendReport() {
        // Throws NullPointerException if called before initialize or after reset, because
        // getAdRequest() is then null.
        Map<String, String> params = getAdRequest().getParameters().toMap();
        addNetworkParams(params, getCurrentAd());
        // The event name is "r"; if the current ad is null, addNetworkParams adds nothing and only
        // the request parameters are sent.
        EventTracker.getInstance(context).trackCustomEvent("r", params);
    }

    @Override
    public TypedAd getAd() {
        return getCurrentAd();
    }
}
