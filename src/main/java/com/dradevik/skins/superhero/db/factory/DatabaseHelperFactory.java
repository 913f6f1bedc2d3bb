/*
 * Static holder around ORMLite's OpenHelperManager. getHelper returns null until setHelper has
 * run, and null again after releaseHelper.
 */
package com.dradevik.skins.superhero.db.factory;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dradevik.skins.superhero.db.DBHelper;

/**
 * Holds the one DBHelper of the process, opened by the Application and released on terminate.
 */
public class DatabaseHelperFactory {
    private static DBHelper databaseHelper;

    public static DBHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        // OpenHelperManager counts getHelper calls, so each setHelper needs a matching
        // releaseHelper.
        databaseHelper = OpenHelperManager.getHelper(context, DBHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        databaseHelper = null;
    }
}
