/*
 * A static front for the single shared AdListener. init must run first, because it stores the
 * context the listener reads and starts the first load.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;

public class AdManager {

    private static AdListener ads = new AdListener();

    static Context appContext;

    public static void init(Context context) {
        appContext = context;

        ads.loadAd();
    }

    public static boolean isReady() {
        return ads.isLoaded();
    }

    public static void show() {
        ads.showAd();
    }
}
