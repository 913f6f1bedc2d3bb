/*
 * Stores two user agent strings in a private SharedPreferences file under the keys webview and
 * normalized; the setters write with apply, so a new value is readable at once from the same prefs
 * object while the disk write happens later.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The WebView's user agent and its normalized form, kept across launches. init must come first.
 */
public class UserAgentHelper {
    private static SharedPreferences prefs;

    public static synchronized void init(Context context) {
        // Repeated init calls keep the first prefs, and the application context is used so the
        // static field holds no activity.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("com.telveza.ads.UserAgent", Context.MODE_PRIVATE);
        }
    }

    public static String getWebViewUserAgent() {
        return prefs.getString("webview", null);
    }

    public static void setWebViewUserAgent(String userAgent) {
        prefs.edit().putString("webview", userAgent).apply();
    }

    public static String getNormalizedUserAgent() {
        return prefs.getString("normalized", null);
    }

    public static void setNormalizedUserAgent(String userAgent) {
        prefs.edit().putString("normalized", userAgent).apply();
    }

    /**
     * Logs which agent the ad markup about to be loaded will run under.
     */
    public static void handleAdData(String adData) {
        // A null adData is logged as length 0 instead of failing.
        Logger.log("UserAgentHelper", "ad data of " + (adData == null ? 0 : adData.length()) + " chars, agent " + getNormalizedUserAgent());
    }
}
