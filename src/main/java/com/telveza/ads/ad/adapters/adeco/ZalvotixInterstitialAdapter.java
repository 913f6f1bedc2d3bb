package com.telveza.ads.ad.adapters.adeco;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.zalvotix.ads.AdFormat;
import com.zalvotix.ads.AdSdk;
import com.zalvotix.ads.ConsentMode;
import com.zalvotix.ads.Interstitial;
import com.zalvotix.ads.Request;

/**
 * preloadAd() creates a new Interstitial and listener on every call, replacing the previous ones.
 * requestAd() sets showWhenLoaded so that the load result gets displayed.
 */
public class ZalvotixInterstitialAdapter extends BaseAdAdapter {

    private Interstitial zalvotixInterstitial;
    private Activity activity;
    private String placementId;
    boolean showWhenLoaded;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        // The context must be an Activity, and a ClassCastException here is not caught.
        activity = (Activity) context;
        AdSdk.getInstance().initialize(context);
        AdSdk.getInstance().setConsentMode(ConsentMode.ACCESS_WITHOUT_PERMISSION);
        placementId = adRequest.getAd().getKey(0);
    }

    @Override
    public void preloadAd() {
        Request request = new Request();
        request.setPlacementId(placementId);
        zalvotixInterstitial = new Interstitial(AdFormat.BANNER_FULLSCREEN);
        zalvotixInterstitial.setListener(new ZalvotixListener(this));
        zalvotixInterstitial.load(request);
    }

    @Override
    public void requestAd() {
        // Set before preloadAd() so the listener sees it when the load completes.
        showWhenLoaded = true;
        preloadAd();
    }

    @Override
    public void requestIfPreloaded() {
        // Needs a prior preloadAd() or requestAd(), because before that zalvotixInterstitial is
        // null.
        zalvotixInterstitial.show(activity);
    }

}
