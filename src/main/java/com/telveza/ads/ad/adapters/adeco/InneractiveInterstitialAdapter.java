/*
 * Loads the SDK's classes by name, builds an interstitial keyed by the ad's first key, and
 * registers a proxy listener backed by InneractiveEventListener. initialize() must run first,
 * because the load and show methods all use interstitialAd and report a failure when it is null.
 * preloadRequested is written by the two load methods, and the listener reads it to decide whether
 * a finished load is reported as ready or shown.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.Logger;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Drives the Inneractive SDK only through reflection. preloadAd() loads in preload mode,
 * requestAd() loads in request mode, and requestIfPreloaded() calls showAd on the interstitial.
 */
public class InneractiveInterstitialAdapter extends BaseAdAdapter {

    Object interstitialAd;
    boolean preloadRequested = false;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        try {
            // Initialize the SDK
            Class<?> sdkClass = Class.forName("com.inneractive.api.ads.sdk.ap");
            Method initMethod = sdkClass.getMethod("initialize", Context.class);
            // A Class object is passed as the target, which works only for a static method,
            // because Method.invoke ignores the target in that case.
            initMethod.invoke(sdkClass, getContext());

            Class<?> interstitialClass = Class.forName("com.inneractive.api.ads.sdk.bg");
            interstitialAd = interstitialClass.getConstructor(Context.class, String.class).newInstance(getContext(), getAdRequest().getAd().getKey(0));

            Class<?> eventListenerClass = Class.forName("com.inneractive.api.ads.sdk.bh");
            Object eventListenerInstance = Proxy.newProxyInstance(eventListenerClass.getClassLoader(), new Class<?>[]{eventListenerClass}, new InneractiveEventListener(this));
            // The setter is found by name among the public methods rather than by exact signature,
            // and only the first match is called. If none exists, no events reach the handler.
            for (Method method : interstitialClass.getMethods()) {
                if ("setInterstitialAdListener".equals(method.getName())) {
                    method.invoke(interstitialAd, eventListenerInstance);
                    break;
                }
            }
        } catch (Exception e) {
            // A failure at any step skips the rest, which can leave interstitialAd null; the load
            // methods then report that as a failure.
            e.printStackTrace();
        }
    }

    @Override
    public void reset(AdListener<TypedAd> listener) {
        super.reset(listener);
        // Destroys the SDK first and then the interstitial, and interstitialAd is not cleared
        // afterwards.
        try {
            Class<?> sdkClass = Class.forName("com.inneractive.api.ads.sdk.ap");
            Method destroySdkMethod = sdkClass.getMethod("destroy");
            destroySdkMethod.invoke(sdkClass);
            if (interstitialAd != null) {
                Method destroyInterstitialMethod = interstitialAd.getClass().getMethod("destroy");
                destroyInterstitialMethod.invoke(interstitialAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preloadAd() {
        Logger.log("InneractiveInterstitialAdapter", "preloadInterstitialAd");
        preloadRequested = true;
        try {
            if (interstitialAd != null) {
                Method loadAdMethod = interstitialAd.getClass().getMethod("loadAd");
                loadAdMethod.invoke(interstitialAd);
                // sendReport() runs only if loadAd returned without throwing. A throwing call goes
                // to the catch, which sends a ready failure instead.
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
        Logger.log("InneractiveInterstitialAdapter", "requestInterstitialAd");
        preloadRequested = false;
        try {
            if (interstitialAd != null) {
                Method loadAdMethod = interstitialAd.getClass().getMethod("loadAd");
                loadAdMethod.invoke(interstitialAd);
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
        Logger.log("InneractiveInterstitialAdapter", "requestIfPreloaded");
        try {
            // Shows without any readiness check. Only a null interstitial or a reflection error
            // reports a receive failure.
            if (interstitialAd != null) {
                Method showAdMethod = interstitialAd.getClass().getMethod("showAd");
                showAdMethod.invoke(interstitialAd);
            } else {
                notifyAdReceiveFailed();
            }
        } catch (Exception e) {
            notifyAdReceiveFailed();
            e.printStackTrace();
        }
    }

}
