// Stand-in for StartApp's StartAppSDK under its shrunk name: a(activity, appId, returnAds) inits.
package com.startapp.android.publish;

import android.app.Activity;

public class r {

    public static void a(Activity activity, String appId, boolean returnAds) {
    }
}
