/*
 * Receives a web view's JavaScript alert and confirm requests; InterstitialActivityImpl shows them
 * as native dialogs.
 */
package com.ads.sdk;

import android.webkit.JsResult;
import android.webkit.WebView;

interface JsDialogHandler 
{
	boolean onJsAlert(WebView view, String url, String message, JsResult result);
	boolean onJsConfirm(WebView view, String url, String message, JsResult result);
}
