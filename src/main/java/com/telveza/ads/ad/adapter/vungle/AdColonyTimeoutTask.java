/*
 * Settles a load when its waiting period ends, running on the adapter's Handler under the
 * adapter's lock. It marks the timer ended. If no availability change has reported a video, it
 * asks the SDK's statusForZone about the zone. An "active" status counts as a received video and
 * replays any pending display request; any other status reports a ready failure.
 */
package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.util.Logger;

import java.lang.reflect.Method;

/**
 * Runs 30 seconds after preloadAd(). The availability listener removes it if a change arrives
 * first.
 */
class AdColonyTimeoutTask implements Runnable {
    final AdColonyVideoAdapter adapter;

    AdColonyTimeoutTask(AdColonyVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        synchronized (adapter) {
            try {

                Logger.log("AdcolonyVideoAdapter", "handler is finished, " + adapter.stateLog);
                // Set before the check, so an availability callback that arrives later no longer
                // reports ready.
                adapter.timerEnded = true;
                if (!adapter.videoReceived) {
                    Method statusForZone = adapter.adColonyClass.getMethod("statusForZone", String.class);
                    String status = (String) statusForZone.invoke(null, adapter.zoneId);
                    Logger.log("AdcolonyVideoAdapter", "handler is finished, statusForZone: " + status);
                    if ("active".equals(status)) {
                        adapter.videoReceived = true;
                        adapter.notifyAdReady();
                        if (adapter.showPending) {
                            adapter.requestAd();
                            adapter.showPending = false;
                        }
                    } else {
                        adapter.notifyAdReadyFailed("Timeout loading video for AdColony");
                    }
                }
            } catch (Exception e) {
                // Reflection errors are only logged, so if statusForZone cannot be called, no
                // ready or failure notification goes out.
                Logger.log("AdcolonyVideoAdapter", "timeoutReadyFailed error: " + e.getMessage());
            }
        }
    }
}
