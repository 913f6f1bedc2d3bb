/*
 * Shared base for banner adapters. initialize stores the context, request and listener and copies
 * the request's ad, and the notify methods forward load and click events to the listener.
 * sendReport marks the request parameters as an "mma" request before tracking them. The active
 * flag is only stored and read here, and subclasses set it through setActive.
 */
package com.telveza.ads.ad.mediation;

import android.content.Context;
import android.view.View;

import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.tracking.EventTracker;

import java.util.Map;

/**
 * Base banner implementation
 */
abstract public class BaseBannerAdapter implements BannerAdapter {

    private Context context;
    private AdRequest<Ad> adRequest;
    private AdListener<Ad> listener;
    private boolean active = false;

    private Ad ad;

    public AdRequest<Ad> getAdRequest() {
        return adRequest;
    }

    @Override
    public void initialize(Context context, AdRequest<Ad> adRequest, AdListener<Ad> listener) {
        this.context = context;
        // A non-null request is required, since its ad is read before anything else is stored.
        this.ad = adRequest.getAd();
        this.adRequest = adRequest;
        this.listener = listener;
    }

    // Utils
    protected void addNetworkParams(Map<String, String> params, Ad ad) {
        if (ad == null || params == null)
            return;

        params.put("network", ad.getNetworkName());
        params.put("request_type", "mma");


        int count = 1;
        for (String key : ad.getKeys()) {
            params.put("reg" + count, key);
            count++;
        }
    }

    public void setActive(boolean value) {
        active = value;
    }

    public void notifyAdReceived() {
       if (listener != null)
            listener.onAdReceived(this);
    }

    @Override
    public void hide() {
        // getView may return null, in which case hiding does nothing.
        if (getView() != null)
            getView().setVisibility(View.INVISIBLE);
    }

    public void notifyAdReceiveFailed() {
        if (listener != null)
            listener.onAdReceiveFailed(this);
    }

    public void notifyClick() {
        if (listener != null)
            listener.onClick(this);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    protected void sendReport() {
        // Requires initialize first; the event name matches the interstitial report, and
        // request_type tells the two kinds apart.
        Map<String, String> params = getAdRequest().getParameters().toMap();
        addNetworkParams(params, getAd());
        EventTracker.getInstance(context).trackCustomEvent("r", params);
    }


    @Override
    public Ad getAd() {
        return ad;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "hashCode=" + hashCode() +
                '}';
    }
}
