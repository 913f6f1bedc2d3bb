/*
 * Handles calls on a dynamic proxy that stands in for the SDK's ad availability listener. Every
 * call is logged, but only onAdColonyAdAvailabilityChange with a true first argument has an
 * effect. That call runs under the adapter's lock. If it arrives before the timeout has run, it
 * marks the video received, reports ready and replays a display request that was remembered
 * earlier.
 */
package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

 class AdColonyAvailabilityListener implements InvocationHandler {
    final AdColonyVideoAdapter adapter;

    AdColonyAvailabilityListener(AdColonyVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Logger.log("AdcolonyVideoAdapter", "adColonyAdAvailabilityListener: " + method.getName()
                + "(" + Arrays.toString(args) + ") "
                + adapter.stateLog);
        // Locks on the adapter, the same monitor AdColonyTimeoutTask.run takes, so the two never
        // change the flags at the same time.
        synchronized (adapter) {
            if (method.getName().equals("onAdColonyAdAvailabilityChange")) {
                if (adapter.timeoutHandler != null && (Boolean) args[0]) {
                    // Only an ad that became available cancels the timeout; after a false one the
                    // timeout still reports the failure.
                    adapter.timeoutHandler.removeCallbacks(adapter.timeoutTask);
                }
                if ((Boolean) args[0]) {
                    Logger.log("AdcolonyVideoAdapter", "onAdColonyAdAvailabilityChange " + adapter.stateLog);
                    // Once the timeout has run, that task has already settled the outcome, so a
                    // late true change is ignored.
                    if (!adapter.timerEnded) {
                        adapter.videoReceived = true;
                        adapter.notifyAdReady();
                        if (adapter.showPending) {
                            // videoReceived is now true, so requestAd shows the video instead of
                            // preloading. showPending is cleared only after that call returns.
                            adapter.requestAd();
                            adapter.showPending = false;
                        }
                    }
                }
            }
            // Null is returned for every proxied method, including the ones not handled above.
            return null;
        }
    }
}
