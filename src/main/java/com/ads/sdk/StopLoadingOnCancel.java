/*
 * Dialog cancel listener that stops the given web view's loading when the dialog is cancelled.
 */
package com.ads.sdk;

import android.content.DialogInterface;
import android.webkit.WebView;

class StopLoadingOnCancel implements DialogInterface.OnCancelListener {
    final AdWebView owner;
    final WebView webView;
    StopLoadingOnCancel(AdWebView owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        webView.stopLoading();
    }
}
