/*
 * Names the active network for ad requests, using ConnectivityManager's active network info.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionTypeProvider {

    /**
     * "wifi", "mobile", another network's type name in lower case, or "none".
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getTypeName() == null) {
            // A network without a type name is named by its type.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        // Example: the type name "WIFI" gives "wifi" and "MOBILE" gives "mobile".
        return info.getTypeName().toLowerCase();
    }
}
