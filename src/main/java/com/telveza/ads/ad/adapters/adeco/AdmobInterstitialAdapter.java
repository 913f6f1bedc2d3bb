package com.telveza.ads.ad.adapters.adeco;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;

/**
 * Bridges the mediation calls to an InterstitialAd, and every SDK call is posted to the UI thread
 * of the Activity given to initialize(). preloadAd() preloads, requestAd() loads as a request,
 * and requestIfPreloaded() runs AdmobShowRunnable.
 */
public class AdmobInterstitialAdapter extends BaseAdAdapter {

    InterstitialAd interstitial;
    /**
     * Starts true, so a load result that arrives before any preloadAd() or requestAd() goes through
     * the ready callbacks.
     */
    boolean preloading = true;
    Context activityContext;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        this.activityContext = context;
        // A context that is not an Activity fails this cast. The Throwable is swallowed and
        // interstitial stays null, so the later calls do nothing.
        try {
            ((Activity) context)
                    .runOnUiThread(new AdmobLoadRunnable(this, context, adRequest));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preloadAd() {
        preloading = true;
        // interstitial is assigned inside the posted runnable, so a call made before that runnable
        // has run is skipped.
        if (interstitial != null) {
            try {
                if (activityContext != null) {
                    ((Activity) activityContext)
                            .runOnUiThread(new AdmobPreloadRunnable(this));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestAd() {
        preloading = false;
        if (interstitial != null) {
            try {
                if (activityContext != null) {
                    ((Activity) activityContext)
                            .runOnUiThread(new AdmobRequestRunnable(this));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestIfPreloaded() {
        if (interstitial != null) {
            try {
                if (activityContext != null) {
                    ((Activity) activityContext)
                            .runOnUiThread(new AdmobShowRunnable(this));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
