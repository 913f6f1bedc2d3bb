package com.dradevik.skins.superhero.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class RedirectTask implements Runnable {
	final UrlResolver owner;
	final String url;
	final Context context;

	RedirectTask(UrlResolver owner, String url, Context context) {
		this.owner = owner;
		this.url = url;
		this.context = context;
	}
	@Override
	public void run() {
		// Stored before connecting, so getUrl returns the starting URL even if the first
		// connection fails.
		owner.setUrl(this.url);
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(this.url).openConnection();
			// With automatic following off, each 3xx response exposes its Location header to this
			// loop.
			conn.setInstanceFollowRedirects(false);
			conn.connect();
			// Follow redirects by hand until there are none left or a market:// link is reached
			while (conn != null && conn.getHeaderField("Location") != null) {
				String newUrl = conn.getHeaderField("Location");
				conn.disconnect();
				owner.setUrl(newUrl);
				if (newUrl.contains("market://")) {
					conn = null;
				} else {
					conn = (HttpURLConnection) new URL(newUrl)
							.openConnection();
					conn.setInstanceFollowRedirects(false);
					conn.connect();
				}
			}
			if (conn != null) conn.disconnect();
		} catch (Exception ex) {
			// Any failure keeps the last URL stored in the owner, and the run still goes on to
			// post CancelTask.
			Log.getStackTraceString(ex);
		}
		((Activity) context).runOnUiThread(new CancelTask(this));
	}
}
