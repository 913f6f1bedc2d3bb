/*
 * Shared, stateless lookup of resources in the host app's package. Names resolve through
 * getIdentifier, where 0 means absent, and getDrawable turns that 0 into null. getButtonBackground
 * builds a new rounded drawable on every call.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telveza.ads.drawer.RoundRectDrawable;

/**
 * Looks up the host app's resources by name, so the library needs no R of its own.
 */
public class ResourceProvider {
    private static final ResourceProvider instance = new ResourceProvider();

    public static ResourceProvider getInstance() {
        return instance;
    }

    /**
     * 0 when the app has no such resource.
     */
    public int getResourceId(String name, String type, Context context) {
        // Looks in the calling context's own package, so the resource must exist in the app that
        // hosts the library.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Null when the app has no such drawable.
     */
    public Drawable getDrawable(String name, Context context) {
        int id = getResourceId(name, "drawable", context);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public Drawable getButtonBackground(Context context) {
        // The radius is 4 dp, converted to pixels for this screen.
        return new RoundRectDrawable(0xFFFFFFFF, 0x33FFFFFF, DisplayUtils.dipToPx(4, context));
    }
}
