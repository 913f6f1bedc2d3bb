/*
 * Static helpers for walking XML with an XmlPullParser and for reading JSON values; the XML
 * helpers expect the parser on a start tag and leave it on the matching end tag, so callers can go
 * on with next.
 */
package com.zalvotix.ads;

import android.text.TextUtils;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Value parsing shared by the VAST and config parsers.
 */
class ParseUtils {

	/**
	 * Text of the current element; leaves the parser on its end tag.
	 */
	static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		// An empty element gives "": next then lands directly on the end tag.
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			// nextTag skips whitespace and throws if anything other than a tag follows the text.
			parser.nextTag();
		}
		return result;
	}

	/**
	 * Skips the current element with all its children; leaves the parser on its end tag.
	 */
	static void skipToEndTag(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Starts at 1 for the element the parser is on: for <a><b/></a> the events are start b
		// (2), end b (1), end a (0).
		int depth = 1;
		while (depth != 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			}
			else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}

	/**
	 * "HH:MM:SS" or "HH:MM:SS.mmm" in milliseconds; empty gives 0, other forms throw.
	 */
	static long parseTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		// Example: "00:01:30.5" splits into 0, 1 and 30.5, giving 60 s, so 60000 + 30500 = 90500
		// ms; the fraction is rounded to whole milliseconds.
		String[] parts = time.trim().split(":");
		if (parts.length != 3) {
			throw new NumberFormatException("Not a time: " + time);
		}
		long seconds = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60;
		return seconds * 1000 + Math.round(Double.parseDouble(parts[2]) * 1000);
	}

	/**
	 * "25%" gives 25; other forms throw.
	 */
	static float parsePercent(String percent) {
		String value = percent.trim();
		if (!value.endsWith("%")) {
			throw new NumberFormatException("Not a percentage: " + percent);
		}
		// Only the trailing % is cut off: " 12.5% " gives 12.5 after trimming.
		return Float.parseFloat(value.substring(0, value.length() - 1));
	}

	/**
	 * 0 when missing or not a number.
	 */
	static int toInt(String value) {
		try {
			// " 42 " gives 42; null fails in trim and is caught below like a bad number, so it
			// gives 0 too.
			return Integer.parseInt(value.trim());
		}
		catch (Exception ex) {
			return 0;
		}
	}

	static String toStringValue(Object value) {
		// JSONObject.NULL, the placeholder for a JSON null, gives null just as a missing value
		// does.
		return value == null || value == JSONObject.NULL ? null : value.toString();
	}

	/**
	 * true for Boolean true, a non-zero number, and the strings "true" and "1"; false otherwise.
	 */
	static boolean toBoolean(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			// intValue truncates, so 0.5 gives false and 1.9 gives true.
			return ((Number) value).intValue() != 0;
		}
		// "TRUE" and " true " match; "yes" and "2" do not.
		return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
	}
}
