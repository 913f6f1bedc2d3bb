package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.startapp.android.publish.f_2;
import com.startapp.android.publish.h_2;

/**
 * Adapter that hands loading and display to the SDK. Callbacks a through f each forward one SDK
 * event to a matching notify call.
 */
public class StartAppInterstitialAdapter extends BaseAdAdapter implements f_2, h_2 {

    private com.startapp.android.publish.n startAppAd;


    @Override
    public void initialize(Context context, AdRequest<TypedAd> request, AdListener<TypedAd> listener) {
        super.initialize(context, request, listener);
        // The first key of the ad configuration is passed as the app id.
        String appId = request.getAd().getKey(0);
        com.startapp.android.publish.r.a(getActivity(), appId, false);
        startAppAd = new com.startapp.android.publish.n(getActivity());
        startAppAd.m();
    }

    @Override
    public void reset(AdListener<TypedAd> listener) {
        super.reset(listener);
        // Must follow initialize, because startAppAd is only assigned there.
        startAppAd.n();
    }

    @Override
    public void a(com.startapp.android.publish.a_2 ad) {
        notifyAdReady();
    }

    @Override
    public void b(com.startapp.android.publish.a_2 ad) {
        notifyAdReadyFailed("STARTAPP FAILED");
    }

    @Override
    public void c(com.startapp.android.publish.a_2 ad) {
        notifyDismiss();
    }

    @Override
    public void d(com.startapp.android.publish.a_2 ad) {
        notifyAdReceived();
    }

    @Override
    public void e(com.startapp.android.publish.a_2 ad) {
        notifyClick();
    }

    @Override
    public void f(com.startapp.android.publish.a_2 ad) {
        notifyAdReceiveFailed();
    }

    @Override
    public void show() {
        // Does nothing before initialize. The cast picks which SDK overload is called: preloadAd
        // passes this as h_2, and requestAd passes it as f_2.
        if (startAppAd != null) {
            sendReport();
            startAppAd.a((h_2) this);
        }
    }

    @Override
    public void loadAd() {
        if (startAppAd != null) {
            sendReport();
            startAppAd.a((f_2) this);
        }
    }

    @Override
    public void destroy() {
        // Same call as requestAd, but without sendReport.
        if (startAppAd != null) {
            startAppAd.a((f_2) this);
        }
    }
}
