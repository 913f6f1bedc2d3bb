/*
 * Applies the shared WebView configuration used by the ad views.
 */
package com.ads.sdk.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettingsHelper {

	/**
	 * Settings ad markup needs: JavaScript, DOM storage, autoplaying media, no zoom.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void apply(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// setMediaPlaybackRequiresUserGesture exists from API 17, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
		settings.setSupportZoom(false);
		// Scrollbars are hidden so only the creative's own content shows.
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}
}
