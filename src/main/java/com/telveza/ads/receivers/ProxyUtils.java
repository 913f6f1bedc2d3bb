/*
 * Reports whether the system has a default proxy host: true for a non-empty host, false otherwise.
 * ModernBannerView.requestAd skips loading while this is true.
 */
package com.telveza.ads.receivers;

import android.net.Proxy;
import android.text.TextUtils;

import com.telveza.ads.util.Logger;

public class ProxyUtils {

    public static boolean isProxyConfigured() {
        String proxyHost = Proxy.getDefaultHost();
        boolean isNetwork =  TextUtils.isEmpty(proxyHost);
        if(!isNetwork) {
            isNetwork = true;

        } else {
            isNetwork = false;
        }
        Logger.log("PUtils", "isNetwork == " + isNetwork);
        return isNetwork;
    }

}
