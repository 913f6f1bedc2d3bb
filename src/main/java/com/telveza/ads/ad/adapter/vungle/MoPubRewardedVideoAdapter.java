package com.telveza.ads.ad.adapter.vungle;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.Logger;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

/**
 * Rewarded video adapter. preloadAd() and requestAd() make the same loadRewardedVideo call;
 * preloadRequested only decides how a load failure is reported.
 */
public class MoPubRewardedVideoAdapter extends BaseAdAdapter implements MoPubRewardedVideoListener {

    private String adUnitId;
    private boolean preloadRequested = false;

    public void resumeMoPub(Activity activity) {
        Logger.log(getClass().getName(), "onStart");
        MoPub.c(activity);
    }

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        MoPub.initializeRewardedVideo(getActivity());
        MoPub.setRewardedVideoListener(this);
        // The first ad key; preloadAd, requestAd and requestIfPreloaded all use it.
        adUnitId = adRequest.getAd().getKey(0);
        MoPub.a(getActivity());
        MoPub.c(getActivity());
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        // After preloadAd(), the error code text goes to notifyAdReadyFailed. After requestAd(),
        // notifyAdReceiveFailed is called instead.
        if (preloadRequested) {
            notifyAdReadyFailed("onRewardedVideoLoadFailure - " + errorCode.toString());
        } else {
            notifyAdReceiveFailed();
        }
    }

    @Override
    public void preloadAd() {
        preloadRequested = true;
        MoPub.loadRewardedVideo(adUnitId);
    }

    @Override
    public void requestAd() {
        preloadRequested = false;
        MoPub.loadRewardedVideo(adUnitId);

    }

    @Override
    public void requestIfPreloaded() {
        MoPub.showRewardedVideo(adUnitId);
    }

    public void pauseMoPub() {
        Logger.log(getClass().getName(), "onStop");
        MoPub.b(getActivity());
    }
}
