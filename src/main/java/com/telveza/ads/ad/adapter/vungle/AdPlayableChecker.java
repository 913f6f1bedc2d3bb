package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.util.Logger;

import java.lang.reflect.Method;

/**
 * Runs once, 10 s after preloadAd(), and reports ready or ready-failed. If requestAd was waiting,
 * it plays straight away.
 */
class AdPlayableChecker implements Runnable{
    final VungleInterstitialAdapter adapter;

    AdPlayableChecker(VungleInterstitialAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            Method playableMethod = adapter.vungleClass.getMethod("isAdPlayable");
            boolean isAdPlayable = (Boolean)playableMethod.invoke(adapter.vungleInstance);
            if (isAdPlayable) {
                adapter.notifyAdReady();
                // Must be set before requestAd runs, or requestAd would schedule another check
                // instead of playing.
                adapter.adPlayable = true;
                if (adapter.playRequested) {
                    adapter.requestAd();
                }
            } else {
                adapter.notifyAdReadyFailed("Vungle Ad is not available");
            }
            Logger.log(adapter.tag, "isAdPlayable = " + isAdPlayable);
            // Cleared after both outcomes, but not when an exception is thrown.
            adapter.playRequested = false;
        }catch (Exception e) {
            Logger.log(adapter.tag, e.getMessage());
            adapter.notifyAdReadyFailed(e.getMessage());
        }
    }
}
