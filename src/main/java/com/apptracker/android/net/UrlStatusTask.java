package com.apptracker.android.net;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An asynchronous task that checks whether a URL answers with HTTP status 200.
 */
public class UrlStatusTask extends AsyncTask<String, Integer, String> {
	
	/**
	 * Check the status code for a URL
	 * @param urls The first entry is the URL to check
	 * @return an empty string for status 200, otherwise null
	 */
	protected String fetchStatus(String... urls) {
		
           HttpURLConnection urlConnection = null;
	    	
	    	try {
	    		
	    		URL url = new URL(urls[0]);
	    		urlConnection = (HttpURLConnection) url.openConnection();
	    		
                if(urlConnection.getResponseCode()== HttpURLConnection.HTTP_OK) {
                	return "";
                } else {
                	return null; 
                }
	    		
	    	} catch (Exception e) {
				return null;
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchStatus(params);
	}

}
