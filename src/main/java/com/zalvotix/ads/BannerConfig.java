/*
 * Reads optional banner settings from the "banner" object of an ad config JSON; any absent key
 * keeps its default of null or false.
 */
package com.zalvotix.ads;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses banner data from config JSON
 */
class BannerConfig {

	private String type;
	private boolean hidden;
	private String action;
	private String defaultLink;
	private String statUrl;
	private long loadTime;
	private boolean closeBanner;

	BannerConfig(JSONObject json) throws JSONException {
		if (json.has("banner")) {
			// The parameter is rebound to the nested object, so the lookups below read inside
			// "banner".
			json = json.getJSONObject("banner");
			if (json.has("type")) {
				type = ParseUtils.toStringValue(json.get("type"));
			}
			if (json.has("hidden")) {
				hidden = ParseUtils.toBoolean(json.get("hidden"));
			}
			if (json.has("action")) {
				action = ParseUtils.toStringValue(json.get("action"));
			}
			if (json.has("default_link")) {
				defaultLink = ParseUtils.toStringValue(json.get("default_link"));
			}
			if (json.has("stat_url")) {
				statUrl = ParseUtils.toStringValue(json.get("stat_url"));
			}
			if (json.has("close_banner")) {
				closeBanner = ParseUtils.toBoolean(json.get("close_banner"));
			}
		}
		// Set even when "banner" is missing, so getLoadTime always reports when this config was
		// parsed, in wall-clock milliseconds.
		loadTime = new Date().getTime();
	}

	boolean isMenuAction() {
		// The literal comes first, so a null action gives false instead of throwing.
		return "menu".equals(action);
	}

	String getDefaultLink() {
		return defaultLink;
	}

	String getStatUrl() {
		return statUrl;
	}

	long getLoadTime() {
		return loadTime;
	}

}
