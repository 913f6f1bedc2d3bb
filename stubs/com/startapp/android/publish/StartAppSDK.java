// Stand-in for StartApp's StartAppSDK: init(activity, appId, returnAds) inits.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
