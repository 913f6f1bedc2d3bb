/*
 * Wraps one MoPubInterstitial, created in initialize() from the activity and the ad's first key,
 * and kept across repeated initialize() calls. Results come back through the callbacks here. Loads
 * branch on preloadRequested, while shown, clicked and dismissed map to received, click and
 * dismiss. preloadAd() and requestAd() use mopubInterstitial without a null check, so they need a
 * successful initialize().
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Acts as its own MoPub listener. preloadAd() and requestAd() both call load(), and
 * preloadRequested decides whether the result is reported as ready or handled as a request.
 */
public class MopubInterstitialAdapter extends BaseAdAdapter implements MoPubInterstitial.InterstitialAdListener {

    private MoPubInterstitial mopubInterstitial;
    private boolean preloadRequested = false;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        String placementId = adRequest.getAd().getKey(0);
        try {
            // An existing interstitial is reused, but the listener is set again on every call.
            if (mopubInterstitial == null) {
                mopubInterstitial = new MoPubInterstitial(getActivity(), placementId);
            }
            mopubInterstitial.setInterstitialAdListener(this);
        } catch (Exception e) {
            // Always reported as a ready failure, because no load mode has been chosen yet.
            notifyAdReadyFailed("probably context casting issue");
            Logger.log(getClass().getName(), e);
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (preloadRequested) {
            notifyAdReady();
        } else {
            // Request mode goes straight to show() when isReady() returns true, the same step
            // requestIfPreloaded() takes.
            if (mopubInterstitial != null && mopubInterstitial.isReady()) {
                mopubInterstitial.show();
            }
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (preloadRequested) {
            notifyAdReadyFailed("onInterstitialFailed");
        } else {
            notifyAdReceiveFailed();
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        notifyAdReceived();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        notifyClick();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        notifyDismiss();
    }

    @Override
    public void preloadAd() {
        preloadRequested = true;
        // The report is sent before load() is called, so it goes out even if load() throws.
        sendReport();
        mopubInterstitial.load();
    }

    @Override
    public void requestAd() {
        preloadRequested = false;
        sendReport();
        mopubInterstitial.load();
    }

    @Override
    public void requestIfPreloaded() {
        // Does nothing when the ad is not ready, and sends no notification.
        if (mopubInterstitial != null && mopubInterstitial.isReady()) {
            mopubInterstitial.show();
        }
    }

}
