/*
 * AsyncTask that sends one JSON array of events off the main thread and reports the result back on
 * it. doInBackground writes the array as the POST body with the app's user agent. onPostExecute
 * passes the boolean to the callback, which must be set before the task finishes to be heard.
 */
package com.apptracker.android.net;

import android.content.Context;
import android.os.AsyncTask;

import com.apptracker.android.callback.StatusCallback;
import com.apptracker.android.security.Endpoints;

import org.json.JSONArray;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a batch of events as JSON to the first endpoint and tells the callback whether the
 * server took them (status 200).
 */
class StatusRequest extends AsyncTask<Void, Void, Boolean> {

	private final Context context;
	private final JSONArray events;
	private StatusCallback callback;

	StatusRequest(Context context, JSONArray events) {
		this.context = context;
		this.events = events;
	}

	void setCallback(StatusCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			// Only the first entry of Endpoints.ENDPOINTS is tried; no other entry is used on
			// failure.
			connection = (HttpURLConnection) new URL(Endpoints.ENDPOINTS[0]).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("User-Agent", RequestHelper.getUserAgent(context));
			OutputStream out = connection.getOutputStream();
			// The body is the array's JSON text encoded as UTF-8.
			out.write(events.toString().getBytes("UTF-8"));
			out.close();
			// Only status 200 counts: 201, 204 or a redirect all give false.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			// Any failure, from a malformed URL to an I/O error, yields false instead of an
			// exception.
			return false;
		} finally {
			// Runs on every path, including after the return inside try.
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Boolean connected) {
		// With no callback set, the result is dropped.
		if (callback != null) {
			callback.onStatus(connected);
		}
	}
}
