/*
 * Reads Settings.Secure.ANDROID_ID, the value that OdinIdProvider hashes.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {

    /**
     * The ANDROID_ID, used when no advertising id may be sent.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
