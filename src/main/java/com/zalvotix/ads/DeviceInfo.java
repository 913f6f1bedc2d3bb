/*
 * Display metrics are taken from Resources.getSystem() once per instance, so size and density stay
 * as they were at construction, while build fields and the default locale's language code, such as
 * "en", are read on each call.
 */
package com.zalvotix.ads;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Screen and build facts of the device sent with requests.
 */
class DeviceInfo {
	private final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

	int getScreenWidth() {
		return metrics.widthPixels;
	}

	int getScreenHeight() {
		return metrics.heightPixels;
	}

	float getDensity() {
		return metrics.density;
	}

	String getManufacturer() {
		return Build.MANUFACTURER;
	}

	String getModel() {
		return Build.MODEL;
	}

	String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
}
