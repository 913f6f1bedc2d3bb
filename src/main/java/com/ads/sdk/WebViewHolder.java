/*
 * Activity implementation whose callbacks do nothing and which exposes no web view. The static
 * openWebViews list belongs to the class, so every instance shares it.
 */
package com.ads.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import java.util.LinkedList;

public class WebViewHolder implements com.telveza.ads.activities.IAdImplementation {
	private Activity activity;
	private boolean hidden = false;
    /**
     * A static field, so it outlives any single activity and holds its WebViews until removed.
     */
    static LinkedList<WebView> openWebViews = new LinkedList<WebView>();
	
	public WebViewHolder(Activity activityContext) {
		activity = activityContext;
	}


	@Override
	public void destroy() {
		//Do nothing
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void create() {

	}

	@Override
	public void onCloseButtonRequested() {
		//Do nothing
	}
	
	@Override
	public WebView getWebView() {
		// Always null, so callers get no web view from this implementation.
		return null;
	}
}
