// Stand-in for MoPub's rewarded video entry point under its shrunk names: a(Activity, settings)
// initializes, a(listener) sets the listener, a/c/b(Activity) follow the activity's create, resume
// and pause, a(adUnitId, settings) loads, a(adUnitId) shows. No ad network is reached: every load
// answers no fill to the listener.
package com.mopub.common;

import android.app.Activity;

import com.mopub.mobileads.ar;
import com.mopub.mobileads.ax;

public class aj {
    private static ax listener;

    public static void a(Activity activity, ai... settings) {
    }

    public static void a(ax rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void a(Activity activity) {
    }

    public static void c(Activity activity) {
    }

    public static void b(Activity activity) {
    }

    public static void a(String adUnitId, ai... settings) {
        if (listener != null) {
            listener.a(adUnitId, ar.NO_FILL);
        }
    }

    public static void a(String adUnitId) {
    }
}
