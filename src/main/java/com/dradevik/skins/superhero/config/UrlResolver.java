package com.dradevik.skins.superhero.config;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds the most recently resolved URL. It is written from the RedirectTask worker thread.
 */
public class UrlResolver {
	String url = null;
	Future task;
	public String getUrl() {
		return url;
	}
	public void startLoad(Context ctx, String url) {
	    // Each call creates a new executor, which ends once its task is done, and replaces task.
	    ExecutorService executor = Executors.newSingleThreadExecutor();
	    task = executor.submit(new RedirectTask(this, url, ctx));
	    executor.shutdown();
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
