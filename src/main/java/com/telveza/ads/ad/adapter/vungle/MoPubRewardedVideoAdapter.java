package com.telveza.ads.ad.adapter.vungle;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.Logger;
import com.mopub.common.ai;
import com.mopub.common.aj;
import com.mopub.mobileads.ar;
import com.mopub.mobileads.ax;

/**
 * Rewarded video adapter. show() and loadAd() make the same aj.a call; adRequested only decides
 * how a load failure is reported.
 */
public class MoPubRewardedVideoAdapter extends BaseAdAdapter implements ax {

    private String adUnitId;
    private boolean adRequested = false;

    public void resumeMoPub(Activity activity) {
        Logger.log(getClass().getName(), "onStart");
        aj.c(activity);
    }

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        aj.a(getActivity(), new ai[0]);
        aj.a(this);
        // The first ad key; show, loadAd and destroy all use it.
        adUnitId = adRequest.getAd().getKey(0);
        aj.a(getActivity());
        aj.c(getActivity());
    }

    @Override
    public void a(String adUnitId, ar errorCode) {
        // After show(), the error code text goes to notifyAdReadyFailed. After loadAd(),
        // notifyAdReceiveFailed is called instead.
        if (adRequested) {
            notifyAdReadyFailed("onRewardedVideoLoadFailure - " + errorCode.toString());
        } else {
            notifyAdReceiveFailed();
        }
    }

    @Override
    public void show() {
        adRequested = true;
        aj.a(adUnitId, new ai[0]);
    }

    @Override
    public void loadAd() {
        adRequested = false;
        aj.a(adUnitId, new ai[0]);

    }

    @Override
    public void destroy() {
        aj.a(adUnitId);
    }

    public void pauseMoPub() {
        Logger.log(getClass().getName(), "onStop");
        aj.b(getActivity());
    }
}
