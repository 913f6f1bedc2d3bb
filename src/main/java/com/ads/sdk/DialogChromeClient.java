/*
 * Forwards alert and confirm callbacks to the handler. The handler's boolean tells the WebView
 * whether it took over the dialog or should show its default one.
 */
package com.ads.sdk;

import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Hands the page's alerts and confirms to a {@link JsDialogHandler}.
 */
class DialogChromeClient extends JsChromeClient {
	final JsDialogHandler handler;

	/**
	 * handler is dereferenced on every alert or confirm, so it must be non-null.
	 */
	DialogChromeClient(JsDialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return handler.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return handler.onJsConfirm(view, url, message, result);
	}
}
