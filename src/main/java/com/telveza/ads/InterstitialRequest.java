/*
 * Bridges the load task and the mediation adapter for one request. InterstitialLoadTask calls
 * onLoaded or onError. onLoaded builds a TypedAd through AdFactory, gets an adapter from
 * MediationManager, binds it and preloads. The adapter's callbacks then report readiness, which
 * files this request in AdService.ready, and later the show, click and dismiss. show must only
 * follow onAdReady, because it reads the adapter set in onLoaded.
 */
package com.telveza.ads;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.AdFactory;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.InterstitialAdapter;
import com.telveza.ads.ad.mediation.MediatedAd;
import com.telveza.ads.ad.mediation.MediationManager;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.loader.InterstitialLoadListener;

/**
 * One interstitial request of AdService: the placement InterstitialLoadTask fetched gives the ad,
 * MediationManager's adapter for it preloads it, and every outcome goes to the request's
 * InterstitialListener.
 */
public class InterstitialRequest implements InterstitialLoadListener, AdListener<TypedAd> {
    private final Context context;
    private final AdParameters parameters;
    private final InterstitialListener listener;
    /**
     * Null until onLoaded runs.
     */
    private InterstitialAdapter adapter;

    public InterstitialRequest(Context context, AdParameters parameters, InterstitialListener listener) {
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
    }

    @Override
    public void onLoaded(AdPlacement<TypedAd> placement) {
        // getAd gives the TypedAd that the adapter request and the listener callbacks both refer
        // to.
        TypedAd ad = AdFactory.create(placement, parameters, context, "interstitial").getAd();
        adapter = MediationManager.getInstance().getInterstitialAdapter(context, ad, parameters, this);
        // MediationManager keeps adapters: one made for an earlier request is bound to this one.
        adapter.initialize(context, new AdRequest<TypedAd>(ad, parameters), this);
        // The preload outcome returns through onAdReady or onAdReadyFailed.
        adapter.preloadAd();
    }

    /**
     * Shows the preloaded ad over the activity, which need not be the one that loaded it.
     */
    void show(Activity activity) {
        // Re-initialising with the showing activity rebinds the adapter to that activity and to
        // this request before the show.
        adapter.initialize(activity, new AdRequest<TypedAd>(adapter.getAd(), parameters), this);
        adapter.requestIfPreloaded();
    }

    @Override
    public void onError(Throwable t) {
        // Load task errors and preload failures reach the listener the same way, as onLoadFailed.
        listener.onLoadFailed(new InterstitialFailure());
    }

    @Override
    public void onAdReady(MediatedAd<TypedAd> adapter) {
        // The request is filed before the listener hears of it, so a showInterstitial call made
        // inside onAdReady finds the ad.
        AdService.getInstance().ready.put(listener, this);
        listener.onAdReady(adapter.getAd());
    }

    @Override
    public void onAdReadyFailed(MediatedAd<TypedAd> adapter, String errMsg) {
        listener.onLoadFailed(new InterstitialFailure());
    }

    @Override
    public void onAdReceived(MediatedAd<TypedAd> adapter) {
        // The adapter's receive event is what the listener sees as the ad shown; onAdReceiveFailed
        // below is a show failure.
        listener.onAdShown(adapter.getAd());
    }

    @Override
    public void onAdReceiveFailed(MediatedAd<TypedAd> adapter) {
        listener.onShowFailed(new InterstitialFailure());
    }

    @Override
    public void onClick(MediatedAd<TypedAd> adapter) {
        listener.onAdClicked(adapter.getAd());
    }

    @Override
    public void onDismiss(MediatedAd<TypedAd> adapter) {
        // Dismissal is passed on; showInterstitial already took this request out of ready.
        listener.onAdClosed(adapter.getAd());
    }
}
