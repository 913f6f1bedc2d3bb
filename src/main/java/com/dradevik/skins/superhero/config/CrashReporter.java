/*
 * Posts one crash report as a UTF-8 form to a fixed HTTPS endpoint and then ends the process. The
 * report holds the platform, SDK level, manifest application key, app version, package name,
 * device id, manufacturer, model, error message, stack trace and created-date string. Every lookup
 * goes through the owning handler's context, so the reporter only runs after that handler has
 * caught an error.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telveza.ads.util.ConfigStrings;
import com.telveza.ads.util.ManifestReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class CrashReporter implements Runnable {


	Throwable error;
	/**
	 * Supplies the context for the manifest, package, telephony and logging lookups.
	 */
	final CrashHandler owner;

	CrashReporter(CrashHandler owner,Throwable error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		String responseText = "";

		try {

			String platform = "android";
			String os = Integer.toString(android.os.Build.VERSION.SDK_INT);
			String app = ManifestReader.getInstance().getMetaData(owner.context, "com.adeco.adsdk.APPLICATION_KEY");

			// Stays "1" when the package lookup throws NameNotFoundException, which is swallowed.
			String appVersion = "1";
			try {
				appVersion = owner.context.getPackageManager().getPackageInfo(owner.context.getPackageName(), 0).versionName;

			} catch (PackageManager.NameNotFoundException e) {
			}

			String aPackage = owner.context.getPackageName();

			String deviceId = "";
			TelephonyManager telephonyManager = (TelephonyManager) owner.context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from here to the end of the block, such as a SecurityException from
			// the telephony lookup, skips the post and goes to the catch below.
			deviceId = telephonyManager.getDeviceId();

			String model = Build.MODEL;
			String manufacturer = android.os.Build.MANUFACTURER;


			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost("https://sdk01.adecosystems.net:8888/app/stacktrace");

			Log.d("CrashReportHandler","try to launch it ->" + responseText);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("platform", platform));
			nameValuePairs.add(new BasicNameValuePair("os", os));
			nameValuePairs.add(new BasicNameValuePair("app", app));
			nameValuePairs.add(new BasicNameValuePair("app_version", appVersion));
			nameValuePairs.add(new BasicNameValuePair("package", aPackage));
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
			nameValuePairs.add(new BasicNameValuePair("device_type", ""));
			nameValuePairs.add(new BasicNameValuePair("device_manufacture", manufacturer));
			nameValuePairs.add(new BasicNameValuePair("device_model", model));
			// getMessage can return null for exceptions created without a message, and the full
			// trace goes in the next field either way.
			nameValuePairs.add(new BasicNameValuePair("message", error.getMessage()));
			nameValuePairs.add(new BasicNameValuePair("stacktrace", Log.getStackTraceString(error)));
			nameValuePairs.add(new BasicNameValuePair("created_date", ConfigStrings.getCreatedDate(owner.context)));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

			// Execute HTTP Post Request
			HttpResponse response = httpClient.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			// Only a 200 response has its body read into responseText. Any other status leaves the
			// text empty, and the text is only ever logged.
			if (status == HttpStatus.SC_OK) {
				responseText = new String(EntityUtils.toByteArray(response.getEntity()), HTTP.UTF_8);
			}

		} catch (Exception e) {
			Log.e(owner.context.getPackageName(), Log.getStackTraceString(e));
		}
		Log.d("CrashReportHandler", "str ->" + responseText);
		// Ends the process whether or not the post succeeded, so the crashed app does not keep
		// running.
		android.os.Process.killProcess(android.os.Process.myPid());
		Log.e(owner.context.getPackageName(), Log.getStackTraceString(error));

	}
}
