// Stand-in for the ad network's tracking endpoint: it logs each event it is given and sends
// nothing.
package com.telveza.ads.tracking;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.util.Logger;

import java.util.Map;

public class EventTracker {
    private static final String TAG = "EventTracker";
    private static EventTracker instance;

    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void trackEvent(EventType type, Map<String, String> params) {
        Logger.log(TAG, type + " " + params);
    }

    public void trackCustomEvent(String name, Map<String, String> params) {
        Logger.log(TAG, name + " " + params);
    }

    public void onActivityStart(Activity activity) {
        Logger.log(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void onActivityStop(Activity activity) {
        Logger.log(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
