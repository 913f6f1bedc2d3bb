/*
 * Decides when the installed-apps list may be uploaded: at most once per IVEGO_USE_LIMIT, and only
 * with personal-data consent and a connection. The last send time is kept in private
 * SharedPreferences, so the limit holds across app restarts.
 */
package com.zalvotix.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Date;
import java.util.List;

enum AppsListScheduler {

	INSTANCE;

	private static final long IVEGO_USE_LIMIT = 86400000L; //24 hours
	private long lastRequestTime;

	public static AppsListScheduler getInstance() {
		return INSTANCE;
	}

	private AppsListScheduler() {
		// The enum constant is built when the enum is first used, and getPrefs goes through
		// getAppContext, which throws if AdSdk has not been initialized yet.
		lastRequestTime = getPrefs().getLong("KEY_LAST_REQUEST", 0);
	}

	private SharedPreferences getPrefs() {
		return AdSdk.getInstance().getAppContext().getSharedPreferences("zalvotix_apps_list", Context.MODE_PRIVATE);
	}

	private void sendAppsList() {
		List<String> apps = AdSdk.getInstance().getInstalledApps();
		AppsListUploadTask task = new AppsListUploadTask(apps, 0);
		task.execute();
	}

	public void sendAppsListIfDue() {
		if (PersonalDataConsent.getInstance().isPermitted() && ConnectionInfo.isConnected()) {
			long now = new Date().getTime();
			// The timestamp is saved before the upload starts, so a failed upload does not let
			// this path send again within the next 24 hours; AppsListUploadTask handles its own
			// retries.
			if (now - lastRequestTime > IVEGO_USE_LIMIT) {
				lastRequestTime = now;
				SharedPreferences prefs = getPrefs();
				Editor editor = prefs.edit();
				editor.putLong("KEY_LAST_REQUEST", lastRequestTime);
				editor.commit();
				sendAppsList();
			}
		}
	}

}
