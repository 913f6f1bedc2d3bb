/*
 * Keeps one interstitial ad request running through AdService and records readiness in a static
 * flag that every AdListener instance shares. loadAd clears the flag and requests an ad, and
 * onAdReady sets it. On a load failure, ReloadTask calls loadAd again 30 seconds later. showAd
 * only shows an ad when the flag is set, and then starts the next request. AdManager.appContext
 * must be set to an Activity before any request, because it is cast to one.
 */
package com.dradevik.skins.superhero.config;

import android.app.Activity;
import android.os.Handler;

import com.telveza.ads.InterstitialFailure;
import com.telveza.ads.InterstitialListener;
import com.telveza.ads.AdService;
import com.telveza.ads.ad.model.TypedAd;

class AdListener implements InterstitialListener {

    /**
     * Static, so a second AdListener would read and reset the same flag as the one AdManager
     * holds.
     */
    private static boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd() {
        // Cleared before each request, so isLoaded is false until onAdReady fires.
        loaded = false;
        AdService.getInstance().loadInterstitial(AdManager.appContext, AdConfig.getIrGameAdParameters(AdManager.appContext), this);
        // appContext is cast to Activity here and in showAd, so a non-Activity context makes this
        // throw ClassCastException.
        AdService.getInstance().attach((Activity) AdManager.appContext);
    }

    @Override
    public void onAdShown(TypedAd typedAd) {

    }

    @Override
    public void onAdReady(TypedAd typedAd) {
        loaded = true;
    }

    @Override
    public void onAdClicked(TypedAd typedAd) {

    }

    @Override
    public void onAdClosed(TypedAd typedAd) {

    }

    @Override
    public void onShowFailed(InterstitialFailure info) {

    }

    @Override
    public void onLoadFailed(InterstitialFailure info) {
        // Try loading again after 30 seconds
        ReloadTask task = new ReloadTask(this);
        // The no-argument Handler binds to the Looper of the thread that delivered this callback,
        // so the retry runs on that thread after 30000 ms.
        new Handler().postDelayed(task, 30000);
    }

    public void showAd() {
        // When no ad is ready the call does nothing, and no new request is started.
        if (loaded) {
            AdService.getInstance().showInterstitial((Activity) AdManager.appContext, this);
            // The next request starts at once and clears the flag, so a second showAd before
            // onAdReady is ignored.
            loadAd();
        }
    }
}
