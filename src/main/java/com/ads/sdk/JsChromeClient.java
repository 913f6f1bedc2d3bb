/*
 * Chrome client that confirms each JavaScript alert at once without showing anything and marks
 * each console message as handled, so neither goes to the default handling.
 */
package com.ads.sdk;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsChromeClient extends WebChromeClient {
    public JsChromeClient() {
        super();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        // Confirming resolves the alert so the page script is not left blocked.
        result.confirm();
        return true;
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        return true;
    }
}
