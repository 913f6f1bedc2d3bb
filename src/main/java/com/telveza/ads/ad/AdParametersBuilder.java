/*
 * Collects request values into a string map, plus a size and an orientation, and build turns them
 * into AdParameters. create fills the map from the host app's string resources, from adds the
 * current orientation, and each setter overwrites a single key, so values set after create win.
 * Every setter returns the builder for chaining.
 */
package com.telveza.ads.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

public class AdParametersBuilder {
    /**
     * App string resources read by create, and the parameter each fills.
     */
    private static final String[][] RESOURCE_PARAMS = {{"app_key", "app"}, {"aff_id", "aff"},
            {"user_id", "pub"}, {"market", "market"}, {"created_date", "created_date"}};

    /**
     * Keys are the wire names (app, aff, pub and so on); values are always strings, produced by
     * String.valueOf.
     */
    private final Map<String, String> params = new HashMap<String, String>();
    /**
     * Null until setAdSize is called; build passes the null through.
     */
    private AdSize adSize;
    /**
     * Stays UNKNOWN unless from or setOrientation sets it.
     */
    private Orientation orientation = Orientation.UNKNOWN;

    public AdParametersBuilder() {
    }

    /**
     * Copies the source's map into this builder's own map, so edits made here leave the source
     * unchanged.
     */
    public AdParametersBuilder(AdParameters parameters) {
        params.putAll(parameters.params);
        adSize = parameters.adSize;
        orientation = parameters.orientation;
    }

    /**
     * Starts from the app's own string resources; a resource the app lacks is left out.
     */
    public static AdParametersBuilder create(Context context) {
        AdParametersBuilder builder = new AdParametersBuilder();
        for (String[] pair : RESOURCE_PARAMS) {
            int id = context.getResources().getIdentifier(pair[0], "string", context.getPackageName());
            // getIdentifier gives 0 for a missing resource. The key then stays absent rather than
            // being stored as empty.
            if (id != 0) {
                builder.params.put(pair[1], context.getString(id));
            }
        }
        return builder;
    }

    /**
     * As create, plus the activity's current orientation.
     */
    public static AdParametersBuilder from(Activity activity) {
        // Any configuration other than landscape, including an undefined one, counts as portrait.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return create(activity).setOrientation(landscape ? Orientation.LANDSCAPE : Orientation.PORTRAIT);
    }

    private AdParametersBuilder put(String key, Object value) {
        // String.valueOf gives decimal text for numbers and the text "null" for a null object. For
        // example, setIncent(true) stores "true" and setLatitude(12.5) stores "12.5".
        params.put(key, String.valueOf(value));
        return this;
    }

    public AdParametersBuilder setAppKey(String appKey) {
        return put("app", appKey);
    }

    public AdParametersBuilder setAffiliateId(String affiliateId) {
        return put("aff", affiliateId);
    }

    public AdParametersBuilder setUserId(String userId) {
        return put("pub", userId);
    }

    public AdParametersBuilder setMarket(String market) {
        return put("market", market);
    }

    public AdParametersBuilder setCreatedDate(String createdDate) {
        return put("created_date", createdDate);
    }

    public AdParametersBuilder setCategory(String category) {
        return put("category", category);
    }

    public AdParametersBuilder setPlacement(String placement) {
        return put("placement", placement);
    }

    public AdParametersBuilder setIncent(boolean incent) {
        return put("incent", incent);
    }

    public AdParametersBuilder setLatitude(double latitude) {
        return put("lat", latitude);
    }

    public AdParametersBuilder setLongitude(double longitude) {
        return put("lon", longitude);
    }

    public AdParametersBuilder setAdSize(AdSize adSize) {
        this.adSize = adSize;
        return this;
    }

    public AdParametersBuilder setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public AdParameters build() {
        // The AdParameters constructor copies the map, so this builder can still be changed or
        // reused after build.
        return new AdParameters(params, adSize, orientation);
    }
}
