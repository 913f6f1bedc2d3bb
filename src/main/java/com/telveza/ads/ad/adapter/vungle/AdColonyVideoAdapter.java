/*
 * Loads and shows interstitial video from the AdColony SDK through reflection, keeping its state
 * in package-visible fields that the helper classes read and write. initialize configures the SDK
 * with the ad's keys and registers AdColonyAvailabilityListener. preloadAd resets the cycle flags
 * and posts AdColonyTimeoutTask to run 30 seconds later, and whichever of those two first sees a
 * video sets videoReceived and reports ready. requestAd then builds a video ad with
 * AdColonyVideoListener attached and shows it; that listener clears the flags when the attempt
 * ends.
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

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Drives AdColony only through reflection. If a class or method is missing, the catch blocks log it
 * or report a failure. preloadAd() only arms a timeout. requestAd() displays the video once one is
 * received; before that it arms the timeout and remembers the request.
 */
public class AdColonyVideoAdapter extends BaseAdAdapter {
    /**
     * Second ad key, set in initialize and passed to configure, statusForZone and the video ad
     * constructor.
     */
    String zoneId;
    /**
     * Set by AdColonyTimeoutTask when it runs; while it is true, the availability listener no
     * longer reports ready.
     */
    boolean timerEnded = false;
    /**
     * Decides what requestAd does: show the video when true, arm a new load cycle when false.
     */
    boolean videoReceived = false;
    /**
     * Set when playback starts; AdColonyVideoListener reads it to tell a finished attempt from one
     * that never started.
     */
    boolean videoShown = false;
    boolean showPending = false;
    /**
     * Text formatted once at construction from the flag values of that moment. The helper classes
     * append it to their log lines.
     */
    String stateLog = String.format("isTimerEnd = %s, isVideoReceived = %s, isVideoShowed = %s", timerEnded, videoReceived, videoShown);
    /**
     * A single task instance, so removeCallbacks in preloadAd and in the availability listener can
     * find and cancel the posted copy.
     */
    Runnable timeoutTask = new AdColonyTimeoutTask(this);
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter, so
     * the timeout task runs on that thread.
     */
    Handler timeoutHandler = new Handler();
    /**
     * Set in initialize. It stays null if the lookup fails, which resumeAdColony and pauseAdColony
     * check before use.
     */
    Class<?> adColonyClass;

    public void resumeAdColony(Activity activity) {
        Logger.log("AdcolonyVideoAdapter", "onStart");
        try {
            if (adColonyClass != null) {
                Method method;
                method = adColonyClass.getMethod("resume", Activity.class);
                method.invoke(null, activity);
            }
        } catch (Exception e) {
            Logger.log("AdcolonyVideoAdapter", "onStart error: " + e.getMessage());
        }
    }

    @Override
    public void initialize(Context context,
                           AdRequest<TypedAd> adRequest,
                           AdListener<TypedAd> listener) {
        Logger.log("AdcolonyVideoAdapter", "configureInterstitial");
        super.initialize(context, adRequest, listener);
        try {
            adColonyClass = Class.forName("com.jirbo.adcolony.u");
            // Keys are copied in collection order: index 0 goes to configure as its third
            // argument, and index 1 becomes zoneId. With fewer than two keys this throws and lands
            // in the catch below.
            String[] keys = getCurrentAd().getKeys().toArray(new String[getCurrentAd().getKeys().size()]);
            Method configure = adColonyClass.getMethod("configure", Activity.class, String.class, String.class, String[].class);
            zoneId = keys[1];
            // configure is static, so the target is null. The zone array holds only zoneId.
            configure.invoke(null, getActivity(), "version:1.0", keys[0], new String[]{zoneId});
            timerEnded = false;

            Class<?> listenerClass = Class.forName("com.jirbo.adcolony.y");
            // The proxy implements the SDK listener interface and routes each of its callbacks to
            // AdColonyAvailabilityListener.invoke.
            Object adColonyAdAvailabilityListener = Proxy.newProxyInstance(
                    listenerClass.getClassLoader(),
                    new Class[]{listenerClass},
                    new AdColonyAvailabilityListener(this));

            Method addAvailabilityListener = adColonyClass.getMethod("addAdAvailabilityListener", listenerClass);
            addAvailabilityListener.invoke(null, adColonyAdAvailabilityListener);
        } catch (Exception e) {
            Logger.log("AdcolonyVideoAdapter", "configureInterstitial AdColony not found");
            // Any failure here, whether a missing class, a missing method or a missing key,
            // reports a ready failure carrying the exception message.
            notifyAdReadyFailed(e.getMessage());
        }
    }

    @Override
    public void preloadAd() {
        Logger.log("AdcolonyVideoAdapter", "preloadInterstitialAd");
        // Starts a new cycle. Until the timeout runs, timerEnded stays false, so an availability
        // callback can still report ready.
        timerEnded = false;
        videoReceived = false;
        videoShown = false;
        Logger.log("AdcolonyVideoAdapter", "starting handler");
        // Removing first keeps a single pending timeout when preloadAd() repeats; 30 * 1000 ms is
        // 30 seconds.
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler.postDelayed(timeoutTask, 30 * 1000);
    }

    @Override
    public void requestAd() {
        Logger.log("AdcolonyVideoAdapter", "requestInterstitialAd");
        if (!videoReceived) {
            // Remembered so that the availability listener or the timeout task calls requestAd
            // again once the video is received.
            showPending = true;
            preloadAd();
        } else {
            try {
                // Each display builds a new video ad for zoneId with its own listener proxy, then
                // shows it.
                Class<?> videoAdClass = Class.forName("com.jirbo.adcolony.au");
                Constructor<?> videoAdConstructor = videoAdClass.getDeclaredConstructor(String.class);
                Object videoAd = videoAdConstructor.newInstance(zoneId);
                Class<?> adColonyAdListenerClass = Class.forName("com.jirbo.adcolony.z");
                Object adColonyAdListener = Proxy.newProxyInstance(
                        adColonyAdListenerClass.getClassLoader(),
                        new Class[]{adColonyAdListenerClass},
                        new AdColonyVideoListener(this));
                Method withListenerMethod = videoAdClass.getMethod("withListener", adColonyAdListenerClass);
                withListenerMethod.invoke(videoAd, adColonyAdListener);
                Method show = videoAdClass.getMethod("show");
                show.invoke(videoAd);
            } catch (Exception e) {
                Logger.log("AdcolonyVideoAdapter", "requestInterstitialAd AdColonyVideoAd not found");
                // A failure to build or show the ad reports a receive failure rather than a ready
                // failure.
                notifyAdReceiveFailed();
            }
        }
    }

    @Override
    public void requestIfPreloaded() {
        Logger.log("AdcolonyVideoAdapter", "requestIfPreloaded");
        // requestIfPreloaded() calls requestAd(), so it acts as a display request.
        requestAd();
    }

    public void pauseAdColony() {
        Logger.log("AdcolonyVideoAdapter", "onStop");
        try {
            if (adColonyClass != null) {
                // pause is looked up with no parameter types, unlike resume, which takes the
                // Activity.
                Method method = adColonyClass.getMethod("pause");
                method.invoke(null);
            }
        } catch (Exception e) {
            Logger.log("AdcolonyVideoAdapter", "onStart error: " + e.getMessage());
        }
    }
}
