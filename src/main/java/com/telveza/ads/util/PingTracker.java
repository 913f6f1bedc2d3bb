/*
 * Sends a custom "ping" event through EventTracker, with a host entry added to the parameters.
 */
package com.telveza.ads.util;

import android.content.Context;

import com.telveza.ads.tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class PingTracker {

    /**
     * Tracks a "ping" event for the host, with the given params if any.
     */
    public static void track(String host, Context context, Map<String, String> params) {
        // A map that is passed in is used, not copied, so the caller's map gains the "host" key; a
        // null map is replaced by a new one.
        Map<String, String> eventParams = params == null ? new HashMap<String, String>() : params;
        eventParams.put("host", host);
        EventTracker.getInstance(context).trackCustomEvent("ping", eventParams);
    }
}
