/*
 * WebView that applies the shared settings helper when constructed and installs an AdWebViewClient
 * linked to both itself and its owning AdWebView.
 */
package com.ads.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

class ConfiguredWebView extends WebView {
    final AdWebView owner;
    @SuppressLint("SetJavaScriptEnabled")
    public ConfiguredWebView( AdWebView owner, Context context) {
        super(context);
        this.owner = owner;
        com.ads.sdk.util.WebViewSettingsHelper.apply(this);
        // The client is given both this view and the owner, so page events can reach the
        // AdWebView.
        setWebViewClient(new AdWebViewClient(this, owner));
    }
}
