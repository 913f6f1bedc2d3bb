/*
 * initialize() builds the interstitial from the hosting activity and wires a SmaatoEventListener
 * proxy as its listener. It then writes the publisher and adspace ids from the ad's first two keys
 * into the ad settings. The load methods store the mode in preloadRequested before calling the
 * SDK, so the listener can route the asynchronous result. A null smaatoInterstitial, left by an
 * early failure in initialize(), makes later calls report a failure instead of loading.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Drives the Smaato SDK through reflection. preloadAd() and requestAd() both call
 * asyncLoadNewBanner and differ only in preloadRequested, and requestIfPreloaded() calls show on
 * the interstitial.
 */
public class SmaatoInterstitialAdapter extends BaseAdAdapter {

    boolean preloadRequested = false;
    Object smaatoInterstitial;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        try {
            Class<?> interstitialClass = Class.forName("com.smaato.soma.interstitial.e");
            // The constructor takes an Activity, so getActivity() must return one. If construction
            // fails, smaatoInterstitial stays null.
            smaatoInterstitial = interstitialClass.getConstructor(Activity.class).newInstance(getActivity());
            Method getAdSettingsMethod = interstitialClass.getMethod("getAdSettings");
            // The settings object is fetched here but written only at the end, after the listener
            // is in place.
            Object adSettings = getAdSettingsMethod.invoke(smaatoInterstitial);

            Class<?> eventListenerClass = Class.forName("com.smaato.soma.interstitial.u");
            Object eventListenerInstance = Proxy.newProxyInstance(eventListenerClass.getClassLoader(), new Class<?>[]{eventListenerClass}, new SmaatoEventListener(this));
            for (Method method : smaatoInterstitial.getClass().getMethods()) {
                if ("setInterstitialAdListener".equals(method.getName())) {
                    method.invoke(smaatoInterstitial, eventListenerInstance);
                    break;
                }
            }
            // Both ids parse as long, as the setters take them. A non-numeric key throws
            // NumberFormatException after smaatoInterstitial is already set, so later loads still
            // proceed.
            adSettings.getClass().getMethod("setPublisherId", long.class).invoke(adSettings, Long.parseLong(getAdRequest().getAd().getKey(0)));
            // Reads the second key, so the ad must carry at least two keys.
            adSettings.getClass().getMethod("setAdspaceId", long.class).invoke(adSettings, Long.parseLong(getAdRequest().getAd().getKey(1)));
        } catch (Exception e) {
            e.printStackTrace();
            // preloadRequested is still false here unless an earlier preloadAd() set it, so a
            // failure in a first initialize() reports a receive failure.
            if(preloadRequested) {
                notifyAdReadyFailed(Log.getStackTraceString(e));
            }
            else {
                notifyAdReceiveFailed();
            }
        }
    }

    @Override
    public void preloadAd() {
        preloadRequested = true;
        try {
            if (smaatoInterstitial != null) {
                Method loadMethod = smaatoInterstitial.getClass().getMethod("asyncLoadNewBanner");
                loadMethod.invoke(smaatoInterstitial);
                // sendReport() follows only a successful asyncLoadNewBanner call. The load outcome
                // itself arrives later through the listener.
                sendReport();
            } else {
                notifyAdReadyFailed("reflection issue");
            }
        } catch (Exception e) {
            notifyAdReadyFailed("reflection issue");
            e.printStackTrace();
        }
    }

    @Override
    public void requestAd() {
        preloadRequested = false;
        try {
            if (smaatoInterstitial != null) {
                Method loadMethod = smaatoInterstitial.getClass().getMethod("asyncLoadNewBanner");
                loadMethod.invoke(smaatoInterstitial);
                sendReport();
            } else {
                notifyAdReceiveFailed();
            }
        } catch (Exception e) {
            notifyAdReceiveFailed();
            e.printStackTrace();
        }
    }

    @Override
    public void requestIfPreloaded() {
        try {
            // Shows without asking whether the ad is ready. A reflection error or a null
            // interstitial becomes a receive failure.
            if (smaatoInterstitial != null) {
                Method showMethod = smaatoInterstitial.getClass().getMethod("show");
                showMethod.invoke(smaatoInterstitial);
            } else {
                notifyAdReceiveFailed();
            }
        } catch (Exception e) {
            notifyAdReceiveFailed();
            e.printStackTrace();
        }
    }
    
}
