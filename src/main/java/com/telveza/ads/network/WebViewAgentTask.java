/*
 * Records the default WebView user agent in UserAgentHelper; ServerGateway.initUserAgent posts it
 * to the UI thread. On API 17 and later the static WebSettings.getDefaultUserAgent is tried first
 * and a new WebView is the fallback; older versions always create a WebView. Any failure,
 * including in the fallback, is logged and not rethrown.
 */
package com.telveza.ads.network;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telveza.ads.util.Logger;
import com.telveza.ads.util.UserAgentHelper;

final class WebViewAgentTask implements Runnable {
    final Activity activity;

    WebViewAgentTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    UserAgentHelper.setWebViewUserAgent(WebSettings.getDefaultUserAgent(this.activity));
                } catch (Throwable e) {
                    Logger.log("WebViewAgent", e);
                    UserAgentHelper.setWebViewUserAgent(new WebView(this.activity).getSettings().getUserAgentString());
                }
            } else {
                UserAgentHelper.setWebViewUserAgent(new WebView(this.activity).getSettings().getUserAgentString());
            }
        } catch (Throwable error) {
            Logger.log("WebViewAgent", error);
        }
    }
}
