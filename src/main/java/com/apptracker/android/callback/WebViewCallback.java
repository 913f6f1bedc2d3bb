/*
 * Declares the hooks through which ad WebView events are reported: errors, URL loads, page start
 * and finish, visibility changes and resource loads, plus a readiness query.
 */
package com.apptracker.android.callback;

import android.webkit.WebView;

/**
 * Callbacks from the ad WebView.
 */
public interface WebViewCallback {
	
	void onError(String errorMessage);
	
	void onUrlLoading(WebView view, String urlPath);
	
	void onPageStarted(WebView view);
	
	void onPageFinished(WebView view);
	
	void onReceivedError(WebView view);
	
	void onPageVisible(WebView view);
	
	void onVisibilityChanged(WebView view, boolean show);
	
	void onResourceLoad(WebView view);

	boolean isReady();
	
}
