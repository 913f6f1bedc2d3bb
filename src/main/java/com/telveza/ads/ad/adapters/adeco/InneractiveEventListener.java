/*
 * Serves as the invocation handler behind the dynamic proxy that InneractiveInterstitialAdapter
 * registers as the SDK's interstitial listener, so each listener callback arrives here as a method
 * name plus arguments. Each call is logged, then matched by name to a notification on the owning
 * adapter. Load results branch on owner.preloadRequested, and in request mode a loaded ad is shown
 * at once through a reflective showAd call.
 */
package com.telveza.ads.ad.adapters.adeco;

import com.telveza.ads.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

class InneractiveEventListener implements InvocationHandler {
    final InneractiveInterstitialAdapter owner;
    final int identityHash;

    InneractiveEventListener(InneractiveInterstitialAdapter owner) {
        this.owner = owner;
        // A random value from 0 to Integer.MAX_VALUE - 1, fixed for each handler, so the proxy's
        // hashCode and toString stay stable.
        this.identityHash = new Random().nextInt(Integer.MAX_VALUE);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Logger.log("InneractiveInterstitialAdapter", "eventListenerInstance: " + method.getName() + "(" + Arrays.toString(args) + ")");

        if (method.getName().equals("inneractiveInterstitialFailed")) {
            if (owner.preloadRequested) {
                owner.notifyAdReadyFailed("No inner ad");
            } else {
                owner.notifyAdReceiveFailed();
            }
        }

        // Both loaded callbacks are handled the same way: a preload reports ready, a plain request
        // shows the ad right away, and a null interstitialAd counts as a receive failure.
        if (method.getName().equals("inneractiveDefaultInterstitialLoaded")) {
            if (owner.preloadRequested) {
                owner.notifyAdReady();
            } else {
                if (owner.interstitialAd != null) {
                    Method showAdMethod = owner.interstitialAd.getClass().getMethod("showAd");
                    showAdMethod.invoke(owner.interstitialAd);
                } else {
                    owner.notifyAdReceiveFailed();
                }

            }
        }
        if (method.getName().equals("inneractiveInterstitialLoaded")) {
            if (owner.preloadRequested) {
                owner.notifyAdReady();
            } else {
                if (owner.interstitialAd != null) {
                    Method showAdMethod = owner.interstitialAd.getClass().getMethod("showAd");
                    showAdMethod.invoke(owner.interstitialAd);
                } else {
                    owner.notifyAdReceiveFailed();
                }

            }
        }
        if (method.getName().equals("inneractiveInterstitialShown")) {
            owner.notifyAdReceived();
        }
        if (method.getName().equals("inneractiveInterstitialClicked")) {
            owner.notifyClick();
        }
        if (method.getName().equals("inneractiveInterstitialDismissed")) {
            owner.notifyDismiss();
        } else if (method.getName().equals("hashCode")) {
            // the proxy answers its own identity methods with a random id
            return identityHash;
        } else if (method.getName().equals("toString")) {
            return Integer.toString(identityHash);
        }
        // Void listener methods and any name not matched above return null.
        return null;
    }
}
