/*
 * Builds the string map of app, SDK, device, network and, with consent, location fields sent with
 * SDK requests such as the apps-list upload. It calls getAppId and getAppContext, which throw
 * IllegalStateException until AdSdk.initialize has completed.
 */
package com.zalvotix.ads;

import android.location.Location;
import android.text.TextUtils;

import java.util.HashMap;

import org.apache.http.conn.util.InetAddressUtils;

class RequestParams {

	public static HashMap<String, String> buildRequestParams() {
		DeviceInfo deviceInfo = new DeviceInfo();
		ConnectionInfo connectionInfo = new ConnectionInfo();

		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("app_id", AdSdk.getInstance().getAppId());
		requestParams.put("apiver", AdSdk.getApiVersion());
		requestParams.put("libplatform", "Android");
		requestParams.put("libver", AdSdk.getSdkVersion());

		// Both the location fields and the location refresh depend on consent; without it, none of
		// lat, lon or acc is sent.
		if (PersonalDataConsent.getInstance().isPermitted()) {
			// latitude, longitude and accuracy are send only if authorised
			Location location = LocationTracker.getInstance().getLastLocation();
			if (location != null) {
				requestParams.put("lat", Double.toString(location.getLatitude()));
				requestParams.put("lon", Double.toString(location.getLongitude()));
				// Accuracy is rounded to a whole number; for example, 12.6 becomes "13".
				requestParams.put("acc", Integer.toString(Math.round(location.getAccuracy())));
			}

			// A refresh is requested when the last fix is not fresh, but this request still uses
			// the older location, if there is one.
			if (!LocationTracker.getInstance().hasFreshLocation()) {
				LocationTracker.getInstance().requestUpdates();
			}
		}

		requestParams.put("ipv4", connectionInfo.getIpv4Address());

		// IPv6 is added only when the address is non-empty and passes the IPv6 syntax check,
		// whereas ipv4 is always put, even if empty or null.
		if (!TextUtils.isEmpty(connectionInfo.getIpv6Address()) && InetAddressUtils.isIPv6Address(connectionInfo.getIpv6Address())) {
			requestParams.put("ipv6", connectionInfo.getIpv6Address());
		}
		// Screen size in pixels as "WIDTHxHEIGHT", for example "1080x1920"; dev_width and
		// dev_height below send the same size converted to dp.
		requestParams.put("res", Integer.toString(deviceInfo.getScreenWidth()) + "x" + Integer.toString(deviceInfo.getScreenHeight()));
		requestParams.put("devicebrand", deviceInfo.getManufacturer());
		requestParams.put("devicemodel", deviceInfo.getModel());

		String udid = DeviceId.getDeviceId();
		if (!TextUtils.isEmpty(udid)) {
			requestParams.put("device_id", udid);
		}
		requestParams.put("dev_density", Float.toString(deviceInfo.getDensity()));
		requestParams.put("locale", deviceInfo.getLanguage());

		requestParams.put("dev_width", Integer.toString(DisplayUtils.pxToDp(deviceInfo.getScreenWidth())));
		requestParams.put("dev_height", Integer.toString(DisplayUtils.pxToDp(deviceInfo.getScreenHeight())));

		if (!TextUtils.isEmpty(connectionInfo.getOperatorName())) {
			requestParams.put("operator", connectionInfo.getOperatorName());
		}
		// Sent as the enum ordinal, so reordering the connection type constants changes the value
		// the server receives.
		requestParams.put("ct", Integer.toString(connectionInfo.getConnectionType().ordinal()));
		requestParams.put("os", "Android");
		requestParams.put("osversion", deviceInfo.getOsVersion());
		requestParams.put("app_bundle", AdSdk.getInstance().getAppContext().getPackageName());

		// A HashMap, so callers that iterate it get no fixed field order.
		return requestParams;
	}

}
