/*
 * Receives the SDK's playback callbacks through the proxy built in AdColonyVideoAdapter.requestAd.
 * A start reports the ad received and marks it shown. A finished attempt reports failure unless a
 * start came first, then clears the shown and received flags.
 */
package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

 class AdColonyVideoListener implements InvocationHandler {
    final AdColonyVideoAdapter adapter;

    AdColonyVideoListener(AdColonyVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Logger.log("AdcolonyVideoAdapter", "adColonyAdListener: " + method.getName()
                + "(" + Arrays.toString(args) + ")");
        if (method.getName().equals("onAdColonyAdStarted")) {
            Logger.log("AdcolonyVideoAdapter", "onAdColonyAdStarted " + adapter.stateLog);
            adapter.notifyAdReceived();
            // Set after notifyAdReceived; the attempt-finished branch below reads it.
            adapter.videoShown = true;
        } else if (method.getName().equals("onAdColonyAdAttemptFinished")) {
            Logger.log("AdcolonyVideoAdapter", "onAdColonyAdAttemptFinished " + adapter.stateLog);
            // A finished attempt that never started counts as a failure. Both flags are reset
            // afterwards, so the next requestAd arms the timeout again.
            if (!adapter.videoShown) {
                adapter.notifyAdReceiveFailed();
            }
            adapter.videoShown = false;
            adapter.videoReceived = false;
        }
        return null;
    }
}
