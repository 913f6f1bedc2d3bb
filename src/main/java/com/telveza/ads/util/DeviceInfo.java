/*
 * Static readers of app, OS, hardware, network and telephony details. Calls that can throw for
 * lack of a permission are wrapped and fall back to an empty string; the others return whatever
 * the platform gives.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device fields sent with ad requests. A field the app may not read (no permission, no SIM) is "".
 */
public class DeviceInfo {

    public static String getAppVersion(Context context) {
        try {
            // The versionName from the manifest; if the lookup fails, the result is "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCarrier(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        try {
            // Needs the READ_PHONE_STATE permission; without it the call throws SecurityException,
            // which gives "".
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // Uses the application context for the Wi-Fi service, so the manager does not hold on
            // to an activity.
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceType(Context context) {
        // Masks out the screen size bits: large and xlarge count as tablet, small and normal as
        // phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The platform SDK the app runs on: name and API level.
     */
    public static String getSdkName() {
        return "android";
    }

    public static String getSdkVersion() {
        // Example: API level 19 gives "19".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * The network operator is the MCC (3 digits) followed by the MNC.
     */
    public static String getMcc(Context context) {
        String operator = telephony(context).getNetworkOperator();
        // Example: the operator "123456" gives the MCC "123". Anything shorter than three
        // characters, as with no SIM, gives "".
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }

    public static String getMnc(Context context) {
        String operator = telephony(context).getNetworkOperator();
        // The same example gives the MNC "456". The MNC can be two or three digits, so everything
        // after the MCC is taken.
        return operator == null || operator.length() < 3 ? "" : operator.substring(3);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
