/*
 * Stores doubles in long preferences, since SharedPreferences has no double type. The raw bit
 * pattern round-trips every value exactly, NaN included.
 */
package com.telveza.ads.util;

import android.content.SharedPreferences;

/**
 * Doubles kept in SharedPreferences as their long bits.
 */
public class PrefsUtils {

    public static double getDouble(SharedPreferences prefs, String key, double defaultValue) {
        // contains is checked first, because a missing key would read back as 0 bits, that is 0.0,
        // instead of the default.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(prefs.getLong(key, 0));
    }

    public static void putDouble(SharedPreferences prefs, String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}
