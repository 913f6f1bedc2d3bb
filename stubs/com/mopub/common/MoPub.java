// Stand-in for MoPub's rewarded video entry point, MoPub: initializeRewardedVideo(Activity,
// settings) initializes, setRewardedVideoListener(listener) sets the listener, a/c/b(Activity)
// (under their shrunk names) follow the activity's create, resume and pause,
// loadRewardedVideo(adUnitId, settings) loads, showRewardedVideo(adUnitId) shows. No ad network is
// reached: every load answers no fill to the listener.
package com.mopub.common;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

public class MoPub {
    private static MoPubRewardedVideoListener listener;

    public static void initializeRewardedVideo(Activity activity, MediationSettings... settings) {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void a(Activity activity) {
    }

    public static void c(Activity activity) {
    }

    public static void b(Activity activity) {
    }

    /**
     * NO_FILL reaches the listener inside the call, and nothing happens without one; the real
     * MoPub loads over the network and reports later.
     */
    public static void loadRewardedVideo(String adUnitId, MediationSettings... settings) {
        if (listener != null) {
            listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
        }
    }

    public static void showRewardedVideo(String adUnitId) {
    }
}
