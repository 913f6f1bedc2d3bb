/*
 * WebViewClient that keeps its AdWebView's loading flag, loading URL and progress dialog in step
 * with page events, and relays every event to the WebViewCallback. A dialog is created on page
 * start only when none is open and is cleared on finish, so repeated starts do not stack dialogs.
 */
package com.apptracker.android.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apptracker.android.callback.WebViewCallback;

/**
 * Passes the web view's page events to its callback, with a progress dialog while a page loads
 * (any key dismisses it).
 */
class AdWebViewClient extends WebViewClient {
	final AdWebView webView;
	final Context context;
	final WebViewCallback listener;

	AdWebViewClient(AdWebView webView, Context context, WebViewCallback listener) {
		this.webView = webView;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		listener.onUrlLoading(view, url);
		// Returning true means the web view never follows links itself; the callback decides what
		// to load.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webView.loading = true;
		webView.setLoadingURL(url);
		if (webView.progressDialog == null) {
			// Indeterminate and cancelable; the null title and message leave a bare spinner.
			webView.progressDialog = ProgressDialog.show(context, null, null, true, true);
			webView.progressDialog.setOnKeyListener(new DialogKeyListener(this));
		}
		listener.onPageStarted(view);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.loading = false;
		if (webView.progressDialog != null) {
			webView.progressDialog.dismiss();
			// Nulled so the next page start creates a fresh dialog.
			webView.progressDialog = null;
		}
		listener.onPageFinished(view);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The loading flag and the dialog are not changed here.
		listener.onReceivedError(view);
		listener.onError(description);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		listener.onResourceLoad(view);
	}
}
