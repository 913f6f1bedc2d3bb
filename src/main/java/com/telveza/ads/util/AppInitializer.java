/*
 * Static helpers that read the current display. Rotation comes from the window manager's default
 * display; width and height, in pixels, come from display metrics, which follow the current
 * orientation.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.net.Uri;
import android.view.WindowManager;

/**
 * Screen and URI helpers.
 */
public class AppInitializer {

    public static int getRotation(Context context) {
        // Returns a Surface.ROTATION_* constant, not degrees.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A null string gives the empty URI.
     */
    public static Uri toUri(String uri) {
        // Lets callers pass a string that may be null without checking it first.
        return uri == null ? Uri.EMPTY : Uri.parse(uri);
    }
}
