/*
 * Drives an interstitial from the Vungle SDK entirely through reflection. initialize loads its
 * main class, fetches the singleton, starts it with the ad's first key and registers a dynamic
 * proxy listener. preloadAd schedules an AdPlayableChecker ten seconds later. requestAd plays only
 * after that checker has set adPlayable; otherwise it marks playRequested and schedules another
 * check. The checker and the listener write back into the package-visible fields and call the
 * notify methods.
 */
package com.telveza.ads.ad.adapter.vungle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class VungleInterstitialAdapter extends BaseAdAdapter {
    String tag = "VungleVideoAdapter";

    Class<?> vungleClass;
    /**
     * Null until getInstance succeeds; requestAd, onStart and onStop skip the SDK while this or
     * vungleClass is null.
     */
    Object vungleInstance;
    /**
     * Set when requestAd arrives before the ad is playable. AdPlayableChecker plays the ad once its
     * check succeeds, then clears this.
     */
    boolean playRequested = false;
    /**
     * Set by AdPlayableChecker after a successful check and consumed by requestAd, so each check
     * allows one playAd call.
     */
    boolean adPlayable = false;

    @Override
    public void initialize(final Context context, AdRequest<TypedAd> request, AdListener<TypedAd> listener) {
        super.initialize(context, request, listener);

        Logger.log(tag, "configureInterstitial");

        try {
            vungleClass = Class.forName("com.vungle.publisher.g");
            // Only keys[0] is passed to init; an empty key list makes that index throw, which the
            // catch below reports as ready-failed.
            String[] keys = getCurrentAd().getKeys().toArray(new String[getCurrentAd().getKeys().size()]);

            Method currentVungleInstanceMethod = vungleClass.getMethod("getInstance");
            vungleInstance = currentVungleInstanceMethod.invoke(null);
            Method initVungleMethod =  vungleClass.getMethod("init", Context.class, String.class);
            initVungleMethod.invoke(vungleInstance, context, keys[0]);

            Class<?> vungleListenerClass = Class.forName("com.vungle.publisher.a");
            VungleEventListener vungleEventListener = new VungleEventListener(this);
            // The proxy implements the SDK listener interface, and every call on it goes to
            // VungleEventListener.invoke.
            Object proxyEventListener = Proxy.newProxyInstance(vungleListenerClass.getClassLoader(), new Class<?>[] {vungleListenerClass}, vungleEventListener);
            // setEventListeners is found by name because its parameter is an array of the listener
            // type; the proxy is wrapped in a one-element array of that type, and only the first
            // matching method is invoked.
            for (Method m : vungleClass.getMethods()) {
                if ("setEventListeners".equals(m.getName())) {
                    Object array = Array.newInstance(vungleListenerClass, 1);
                    Array.set(array, 0, proxyEventListener);
                    m.invoke(vungleInstance, array);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.log(tag, e.getMessage());
            notifyAdReadyFailed(e.getMessage());
        }
    }

    @Override
    public void preloadAd() {
        Logger.log(tag, "preloadInterstitialAd");

        (new Handler()).postDelayed(new AdPlayableChecker(this), 10000);
    }

    @Override
    public void requestAd() {
        Logger.log(tag, "requestInterstitialAd");
        if (!adPlayable) {
            playRequested = true;
            preloadAd();
        } else {
            // Cleared before playing so the next request waits for a fresh check instead of
            // replaying.
            adPlayable = false;
            if (vungleClass != null && vungleInstance != null) {
                try {
                    Method playAdMethod = vungleClass.getMethod("playAd");
                    playAdMethod.invoke(vungleInstance);
                } catch (Exception e) {
                    Logger.log(tag, e.getMessage());
                    notifyAdReceiveFailed();
                }
            }
        }
    }

    /**
     * Calls requestAd, so this may start playback or schedule another check.
     */
    @Override
    public void requestIfPreloaded() {
        Logger.log(tag, "requestIfPreloaded");
        requestAd();
    }

    public void onStart() {
        Logger.log(tag, "onStart");
        try {
            if (vungleClass != null && vungleInstance != null) {
                Method method = vungleClass.getMethod("onResume", Activity.class);
                method.invoke(vungleInstance, getActivity());
            }
        } catch (Exception e) {
            Logger.log(tag, "onStart error: " + e.getMessage());
        }
    }

    public void onStop() {
        Logger.log(tag, "onStop");
        try {
            if (vungleClass != null && vungleInstance != null) {
                Method method = vungleClass.getMethod("onPause");
                method.invoke(vungleInstance);
            }
        } catch (Exception e) {
            Logger.log(tag, "onStart error: " + e.getMessage());
        }
    }
}
