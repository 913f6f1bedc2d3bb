/*
 * Backs the dynamic proxy that LeadboltInterstitialAdapter registers as the SDK's module listener,
 * turning each callback, identified by method name, into a mediation notification. A cached module
 * means ready in preload mode. Otherwise it is displayed at once through the same isAdReady and
 * loadModule calls that requestIfPreloaded() makes on the "inapp" placement.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;

import com.telveza.ads.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

class LeadboltEventListener implements InvocationHandler {

    final LeadboltInterstitialAdapter owner;
    final int identityHash;

    LeadboltEventListener(LeadboltInterstitialAdapter owner) {
        this.owner = owner;
        this.identityHash = new Random().nextInt(Integer.MAX_VALUE);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Logger.log("LeadboltReflectionInterstitialAdapter", "leadboltEventListenerInstance: " + method.getName() + "(" + Arrays.toString(args) + ")");
        // A loaded module counts as the ad being received, not as ready.
        if (method.getName().equals("onModuleLoaded")) {
            owner.notifyAdReceived();
        }
        if (method.getName().equals("onModuleFailed")) {
            if (owner.preloadRequested) {
                // The second callback argument is taken as the error message, so a call with fewer
                // than two arguments, or a non-String in that slot, throws out of invoke.
                owner.notifyAdReadyFailed((String) args[1]);
            } else {
                owner.notifyAdReceiveFailed();
            }
        }
        if (method.getName().equals("onModuleClosed")) {
            owner.notifyDismiss();
        }

        if (method.getName().equals("onModuleCached")) {
            if (owner.preloadRequested) {
                owner.notifyAdReady();
            } else {
                Method isAdReadyMethod = owner.sdkClass.getMethod("isAdReady", String.class);
                boolean isAdReady = (Boolean) isAdReadyMethod.invoke(owner.sdkClass, "inapp");
                if (isAdReady) {
                    Method loadModuleMethod = owner.sdkClass.getMethod("loadModule", Context.class, String.class);
                    loadModuleMethod.invoke(owner.sdkClass, owner.getContext(), "inapp");
                }
            }
        } else if (method.getName().equals("hashCode")) {
            // the proxy answers its own identity methods with a random id
            return identityHash;
        } else if (method.getName().equals("toString")) {
            // Void callbacks and any unmatched name return null.
            return Integer.toString(identityHash);
        }
        return null;
    }
}
