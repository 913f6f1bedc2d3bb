package com.zalvotix.ads;

import android.os.AsyncTask;

/**
 * Fetches the device id off the main thread during initialize.
 */
class UdidTask extends AsyncTask<Void, Void, String> {

	final AdSdk sdk;

	UdidTask(AdSdk sdk) {
		super();
		this.sdk = sdk;
	}

	@Override
	protected String doInBackground(Void... params) {
		String deviceId = null;
		try {
			deviceId = DeviceId.getDeviceId();
		}
		catch (Exception ex) {
			AdLog.logError("Failed to get UDID - ", ex);
		}
		return deviceId;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the main thread, so a null id is logged there, not thrown into the host app.
		if (result == null) {
			AdLog.logError("Failed to get device id", null);
		}
	}
}
