/*
 * Derives a hashed device id: SHA-1 over the ANDROID_ID's ISO-8859-1 bytes, written as 40
 * lower-case hex characters.
 */
package com.telveza.ads.util;

import android.content.Context;

import java.security.MessageDigest;

public class OdinIdProvider {

    /**
     * ODIN-1: the SHA-1 of the ANDROID_ID in lower-case hex, or "" when there is none.
     */
    public static String getOdin(Context context) {
        String androidId = DeviceIdProvider.getDeviceId(context);
        if (androidId == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(androidId.getBytes("iso-8859-1"))) {
                // %02x keeps leading zeros and treats bytes as unsigned: byte -1 prints "ff" and
                // byte 10 prints "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
