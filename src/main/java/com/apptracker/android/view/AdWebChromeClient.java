package com.apptracker.android.view;

import android.os.Build;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {
    final AdWebView webView;

    AdWebChromeClient(AdWebView adWebView) {
        this.webView = adWebView;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, Message resultMsg) {
    	
    	boolean windowCreated;
    	
    	// Only older versions get a new WebView for the requested window
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		// Declining matches AdWebView, which turns on multiple-window support only below
    		// KitKat.
    		windowCreated = false;
    	} else {	
	            // Below KitKat, a fresh WebView with script enabled is handed back through the
	            // message's transport.
	            WebView newWebView = new WebView(view.getContext());
	            newWebView.getSettings().setJavaScriptEnabled(true);
	            // Reusing this client lets windows opened from the new view be handled the same
	            // way.
	            newWebView.setWebChromeClient(this);
	            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
	            transport.setWebView(newWebView);
	            // Sending the message delivers the new view to the WebView that asked for it.
	            resultMsg.sendToTarget();
	            windowCreated = true;
    	}
        return windowCreated;
    }
}
