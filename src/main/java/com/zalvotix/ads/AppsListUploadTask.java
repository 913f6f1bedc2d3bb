/*
 * Posts the installed-apps list to the SDK base URL on a background thread as a UTF-8 form,
 * together with the common request fields. On failure with retryCount below 3, the task is handed
 * to AppsListRetry on the main looper after a delay that grows with retryCount.
 */
package com.zalvotix.ads;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

class AppsListUploadTask extends AsyncTask<Void, Void, Boolean> {

	private List<String> apps;
	/**
	 * Supplied by the creator; AppsListScheduler starts it at 0, and onPostExecute uses it both to
	 * pick the retry delay and to stop retrying.
	 */
	int retryCount;

	public AppsListUploadTask(List<String> apps, int retryCount) {
		this.apps = apps;
		this.retryCount = retryCount;
	}
	
	private String getAppsListUrl() {
		return AdSdk.getBaseUrl() + "/appslist";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		AdLog.logDebug("Attempting to send apps list");
		try {
			HttpClient httpclient = HttpUtils.createHttpClient();
			HttpPost httpPost = new HttpPost(getAppsListUrl());
			HashMap<String, String> requestParams = RequestParams.buildRequestParams();

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> param: requestParams.entrySet()) {
				nameValuePairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
			// Each package name becomes its own apps[] field, so the server receives a repeated
			// key rather than one joined value.
			for (String app: apps) {
				nameValuePairs.add(new BasicNameValuePair("apps[]", app));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httpPost);
			// Both 200 and 204 count as success; any other status, or any exception, yields false,
			// which onPostExecute turns into a retry.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK || response.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
				AdLog.logDebug("Sent apps list");
				return true;
			}
			else {
				AdLog.logWarn("Failed to send apps list, status code = " + response.getStatusLine().getStatusCode());
				return false;
			}
		}
		catch (Exception ex) {
			AdLog.logWarning("Failed to send apps list", ex);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// result is never null here, because doInBackground returns true or false on every path.
		if (!result) {
			if (retryCount >= 3) {
				AdLog.logWarn("Failed to pass apps list after 3 retries, aborting");
			}
			else {
				AppsListRetry retry = new AppsListRetry(this);
				Handler handler = new Handler(Looper.getMainLooper());
				// The delay is 30 s per earlier retry: retryCount 0 posts with no delay, 1 waits
				// 30000 ms, and 2 waits 60000 ms.
				handler.postDelayed(retry, 15000L * (2L * retryCount));
			}
		}
	}
}
