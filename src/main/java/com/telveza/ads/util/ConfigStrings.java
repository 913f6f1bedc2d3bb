/*
 * Resolves the string by name through getIdentifier, where an id of 0 marks a missing resource.
 */
package com.telveza.ads.util;

import android.content.Context;

/**
 * Reads the app's ad configuration strings by name.
 */
public class ConfigStrings {

    /**
     * The app's "created_date" string, or "" when the app has none.
     */
    public static String getCreatedDate(Context context) {
        int id = context.getResources().getIdentifier("created_date", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
