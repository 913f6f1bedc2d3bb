package com.telveza.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's manifest meta-data.
 */
public class ManifestReader {
    /**
     * Stateless, so a single shared instance serves every caller.
     */
    private static final ManifestReader instance = new ManifestReader();

    public static ManifestReader getInstance() {
        return instance;
    }

    /**
     * The meta-data value under key, or null when the manifest has none.
     */
    public String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required, or ApplicationInfo.metaData stays null.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none. Bundle.getString returns null for
            // a missing key or for a value that is not a string.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
