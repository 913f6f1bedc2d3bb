/*
 * WebViewClient used for both the ad's web view and the in-app browser; the role is fixed at
 * construction by whether the two references match.
 */
package com.ads.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link tapped in the ad is a click the owner opens; links in the in-app browser load there.
 */
class AdWebViewClient extends WebViewClient {
	final WebView webView;
	final AdWebView owner;

	AdWebViewClient(WebView webView, AdWebView owner) {
		this.webView = webView;
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// In the in-app browser the two differ, and returning false lets that view load the link
		// itself.
		if (webView != owner) {
			return false;
		}
		owner.openUrl(url, true, null);
		return true;
	}
}
