/*
 * Receives every call made on the reflective listener proxy that VungleInterstitialAdapter
 * registers, and turns the ad events it recognizes, chosen by method name, into the adapter's
 * notify calls. It also answers hashCode and toString with a per-instance random number; every
 * other call returns null.
 */
package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

class VungleEventListener implements InvocationHandler {
    final VungleInterstitialAdapter adapter;
    final int identityHash;

    VungleEventListener(VungleInterstitialAdapter adapter){
        this.adapter = adapter;
        // Random value in [0, Integer.MAX_VALUE), fixed for the life of this listener.
        this.identityHash = new Random().nextInt(Integer.MAX_VALUE);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Logger.log(this.adapter.tag, "vungleEventListener: " + method.getName() + "(" + Arrays.toString(args) + ")");
        if (method.getName().equals("onAdStart")) {
            adapter.notifyAdReceived();
        } else if (method.getName().equals("onAdUnavailable")) {
            adapter.notifyAdReceiveFailed();
        } else if (method.getName().equals("onAdEnd")) {
            boolean wasCallToActionClicked = (Boolean)args[0];
            if (wasCallToActionClicked) {
                // A reported click is sent before the dismissal that follows it.
                adapter.notifyClick();
            }
            adapter.notifyDismiss();
        } else if (method.getName().equals("onAdPlayableChanged")){
            // Only a change to not playable is reported; becoming playable is ignored here.
            if (!(Boolean)args[0]) {
                adapter.notifyAdReceiveFailed();
            }
        } else if(method.getName().equals("hashCode")){
            return identityHash;
        } else if (method.getName().equals("toString")){
            return Integer.toString(identityHash);
        }
        return null;
    }
}
