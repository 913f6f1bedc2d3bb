/*
 * Builds a new map of app-wall request parameters on each call. Five values come from string
 * resources, and request_type is fixed to "appwall".
 */
package com.dradevik.skins.superhero.utils;

import android.content.Context;

import com.dradevik.skins.superhero.R;

import java.util.HashMap;
import java.util.Map;

public class AppWallParams {
    /**
     * A new HashMap is returned each time, so a caller can add keys without affecting other
     * callers.
     */
    static public Map<String,String> buildParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("aff", context.getString(R.string.aff_id));
        params.put("pub",context.getString(R.string.user_id));
        params.put("app", context.getString(R.string.app_key));
        params.put("market",context.getString(R.string.market));
        params.put("created_date",context.getString(R.string.created_date));
        params.put("request_type","appwall");

        return params;
    }
}
