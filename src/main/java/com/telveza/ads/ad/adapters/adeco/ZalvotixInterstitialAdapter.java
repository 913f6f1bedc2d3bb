package com.telveza.ads.ad.adapters.adeco;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.zalvotix.ads.Interstitial;
import com.zalvotix.ads.Request;
import com.zalvotix.ads.f;
import com.zalvotix.ads.h;
import com.zalvotix.ads.k;

/**
 * show() creates a new Interstitial and listener on every call, replacing the previous ones.
 * loadAd() sets showWhenLoaded so that the load result gets displayed.
 */
public class ZalvotixInterstitialAdapter extends BaseAdAdapter {

    private Interstitial zalvotixInterstitial;
    private Activity activity;
    private String placementId;
    boolean showWhenLoaded;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adData, AdListener<TypedAd> listener) {
        super.initialize(context, adData, listener);
        // The context must be an Activity, and a ClassCastException here is not caught.
        activity = (Activity) context;
        f.a().a(context);
        f.a().a(h.ACCESS_WITHOUT_PERMISSION);
        placementId = adData.getAd().getKey(0);
    }

    @Override
    public void show() {
        Request request = new Request();
        request.a(placementId);
        zalvotixInterstitial = new Interstitial(k.BANNER_FULLSCREEN);
        zalvotixInterstitial.a(new ZalvotixListener(this));
        zalvotixInterstitial.a(request);
    }

    @Override
    public void loadAd() {
        // Set before show() so the listener sees it when the load completes.
        showWhenLoaded = true;
        show();
    }

    @Override
    public void destroy() {
        // Needs a prior show() or loadAd(), because before that zalvotixInterstitial is null.
        zalvotixInterstitial.a(activity);
    }

}
