package com.apptracker.android.view;

import android.content.Context;

import com.apptracker.android.callback.WebViewCallback;

/** 
 * This is the interface used for JavaScript/Java calls from within the WebView.
 */
public class JsBridge {
		
	private Context context;
	private WebViewCallback listener;
	private boolean initialized = false;
	private AdWebView webView;
	
	/**
	 * Constructor
	 * @param context from activity
	 * @param handler the listener that handles the JS bridge calls
	 * @param adWebView the actual WebView
	 */
	public JsBridge(Context context, WebViewCallback handler, AdWebView adWebView) {
		this.context = context;
		this.listener = handler;
		this.webView = adWebView;
	}

	/**
	 * XOR decoder for the JS bridging name strings, using two alternating keys from the end of the string
	 * @param crypt The encoded string
	 * @return The decoded string
	 */
	public static String decode(String crypt) {
		final char[] abc = crypt.toCharArray();
		for (int i = abc.length - 1; i >= 0; i--) {
			abc[i] = (char) (abc[i] ^ 0x14);
			if (--i >= 0) {
				abc[i] = (char) (abc[i] ^ 0x35);
			}
		}
		return new String(abc);
	}
}
