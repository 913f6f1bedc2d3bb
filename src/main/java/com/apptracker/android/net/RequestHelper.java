/*
 * Starts a status request for a batch of JSON events on an AsyncTask, attaching the callback only
 * when one is given. It keeps the WebView user-agent string in a static field so that it is read
 * only once.
 */
package com.apptracker.android.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebView;

import com.apptracker.android.callback.StatusCallback;

import org.json.JSONArray;

public class RequestHelper {
	
	private static String userAgent = null;
	private static String cachedValue = null;
	
	/**
	 * Sends the events with a status request on a background executor.
	 */
	public static void execute(Context context, String id, JSONArray jsonEvents, StatusCallback handler) {
		
		// Only the first call builds a WebView; later calls return the cached string.
		userAgent = getUserAgent(context);
		
		StatusRequest httpRequest = new StatusRequest(context, jsonEvents);
		if(handler != null) {
			httpRequest.setCallback(handler);
		}

		// Execute the request
		executeTask(httpRequest);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
		// From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool executor
		// is named to let tasks run side by side.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			task.execute(params);
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}
	}
	
	static String getUserAgent(Context context) {
		
		if(userAgent == null) {
			WebView webview = new WebView(context);
			userAgent = webview.getSettings().getUserAgentString();
		}

		return userAgent;
	}
	
}
