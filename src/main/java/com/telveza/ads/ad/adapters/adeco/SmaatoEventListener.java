/*
 * Handler behind the dynamic proxy that SmaatoInterstitialAdapter registers as its interstitial
 * listener. Each callback is logged and matched by method name. In preload mode, readiness and
 * load failure are reported as ready or ready-failed. In request mode a ready ad is shown at once
 * through a reflective show call. Will-show, landing-page and will-close map to received, click
 * and dismiss.
 */
package com.telveza.ads.ad.adapters.adeco;

import com.telveza.ads.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

class SmaatoEventListener implements InvocationHandler {
    final SmaatoInterstitialAdapter owner;
    final int identityHash;

    SmaatoEventListener(SmaatoInterstitialAdapter owner) {
        this.owner = owner;
        this.identityHash = new Random().nextInt(Integer.MAX_VALUE);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Logger.log("SmaatoInterstitalAdapter", "eventListenerInstance: " + method.getName() + "(" + Arrays.toString(args) + ")");

        if (method.getName().equals("onReadyToShow")) {
            if (owner.preloadRequested) {
                owner.notifyAdReady();
            } else {
                // In request mode a null interstitial is treated as a receive failure rather than
                // a show attempt.
                if (owner.smaatoInterstitial != null) {
                    Method showMethod = owner.smaatoInterstitial.getClass().getMethod("show");
                    showMethod.invoke(owner.smaatoInterstitial);
                } else {
                    owner.notifyAdReceiveFailed();
                }
            }
        }
        if (method.getName().equals("onWillShow")) {
            owner.notifyAdReceived();
        }
        // Opening the landing page is what this adapter counts as a click.
        if (method.getName().equals("onWillOpenLandingPage")) {
            owner.notifyClick();
        }
        if (method.getName().equals("onWillClose")) {
            owner.notifyDismiss();
        }
        if (method.getName().equals("onFailedToLoadAd")) {
            if (owner.preloadRequested) {
                owner.notifyAdReadyFailed("NO AD");
            } else {
                owner.notifyAdReceiveFailed();
            }
        } else if (method.getName().equals("hashCode")) {
            // the proxy answers its own identity methods with a random id
            return identityHash;
        } else if (method.getName().equals("toString")) {
            return Integer.toString(identityHash);
        }
        // Void callbacks and any unmatched name return null.
        return null;
    }
}
