package com.telveza.ads.f;

import android.content.Context;

/**
 * Reads the app's ad configuration strings by name.
 */
public class am {

    /**
     * The app's "created_date" string, or "" when the app has none.
     */
    public static String d(Context context) {
        int id = context.getResources().getIdentifier("created_date", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
