/*
 * Parses a placement JSON object into its show logic, type, refresh rates, ad list and global
 * options, then serves them through getters. parse reads ad_pl_opt, ad_pl_ans and global_opt in
 * turn, building each ad through parseAd with its array position as index. A missing required
 * field or an unknown type or showlogic name ends in a JSONException.
 */
package com.telveza.ads.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * a representation of the enclosing ad section json
 */
public class AdPlacement<T extends Ad> implements Serializable {

    private final AdType type;
    private ShowLogic showLogic;
    private final int refreshRate; // in sec
    private final int failedRefreshRate; // in sec
    private final List<T> ads;
    private final int disableThreshold;
    private final boolean aiEnabled;
    private final boolean acEnabled;
    private final AdTarget acTarget;
    private final boolean acSecure;
    private final int deliveryDelay;
    private final double timeDelay;

    public AdPlacement(AdType type, ShowLogic showLogic, int refreshRate, int failedRefreshRate, List<T> ads, int disableThreshold,
                       boolean aiEnabled, boolean acEnabled, AdTarget acTarget, boolean acSecure,
                       int deliveryDelay, double timeDelay) {
        this.type = type;
        this.showLogic = showLogic;
        this.refreshRate = refreshRate;
        this.failedRefreshRate = failedRefreshRate;
        // Kept as passed in; parse hands over a freshly built list.
        this.ads = ads;
        this.disableThreshold = disableThreshold;
        this.aiEnabled = aiEnabled;
        this.acEnabled = acEnabled;
        this.acTarget = acTarget;
        this.acSecure = acSecure;
        this.deliveryDelay = deliveryDelay;
        this.timeDelay = timeDelay;
    }

    /**
     * Only the exact classes TypedAd and Ad are supported; any subclass or other class throws.
     */
    private static Ad parseAd(JSONObject o, Class<? extends Ad> clazz, int index) throws JSONException {
        Ad ad = null;
        if (clazz == TypedAd.class) {
            ad = TypedAd.parseTyped(o, index);
        } else if (clazz == Ad.class) {
            ad = Ad.parse(o, index);
        } else {
            throw new JSONException("Unknown exception");
        }
        return ad;
    }

    public static <E extends Ad> AdPlacement<E> parse(JSONObject o, Class<E> clazz) throws JSONException {
        AdType type;
        ShowLogic showLogic;
        JSONObject options = o.getJSONObject("ad_pl_opt");//options
        try {
            if (options.has("type")) {
                // Names are upper-cased with Locale.US, so "video" matches VIDEO on any device
                // locale; a missing type defaults to FULLSCREEN.
                type = AdType.valueOf(options.getString("type").toUpperCase(Locale.US));
            } else {
                type = AdType.FULLSCREEN;
            }
            // Only the first showlogic entry is used; an empty array throws JSONException.
            showLogic = ShowLogic.valueOf(options.getJSONArray("showlogic").getString(0).toUpperCase(Locale.US));
        } catch (IllegalArgumentException iae) {
            // valueOf rejects unknown names with IllegalArgumentException, rethrown here so
            // callers handle a single exception type.
            throw new JSONException("Illegal argument");
        }
        // Both rates are in seconds and default to 10 when absent.
        int refreshRate = options.optInt("refreshrate", 10);
        int failedRefreshRate = options.optInt("refreshrate_failed", 10);

        JSONArray adPl = o.getJSONArray("ad_pl_ans");//adplacement
        List<E> ads = new ArrayList<E>();
        for (int i = 0; i < adPl.length(); i++) {//each entry describes one ad
            Ad ad = parseAd(adPl.getJSONObject(i), clazz, i);
            // parseAd builds exactly the requested class, so this check passes for both supported
            // classes; it guards the unchecked cast.
            if (clazz.isAssignableFrom(ad.getClass())) {
                ads.add((E) ad);
            } else {
                throw new JSONException("Illegal argument");
            }
        }

        JSONObject globalOptions = o.getJSONObject("global_opt");
        // disable_threshold, ai_enabled and ac_enabled are required; ac_secure, ac_target, td and
        // dd are optional.
        int disableThreshold = globalOptions.getInt("disable_threshold");
        boolean enableAi = globalOptions.getBoolean("ai_enabled");
        boolean enableAc = globalOptions.getBoolean("ac_enabled");
        boolean acSecure = false;
        if (globalOptions.has("ac_secure")) {
            acSecure = globalOptions.getBoolean("ac_secure");
        }

        // "fg" gives FOREGROUND and "bt" gives BOTH; a missing or any other value leaves
        // BACKGROUND.
        AdTarget acTarget = AdTarget.BACKGROUND;
        if (globalOptions.has("ac_target")) {
            String s = globalOptions.getString("ac_target");
            if (s != null) {
                if ("fg".equals(s)) {
                    acTarget = AdTarget.FOREGROUND;
                } else if ("bt".equals(s)) {
                    acTarget = AdTarget.BOTH;
                }
            }
        }

        // td and dd default to 0 when absent.
        double timeDelay = globalOptions.optDouble("td", 0);
        int deliveryDelay = globalOptions.optInt("dd", 0);

        return new AdPlacement<E>(type, showLogic, refreshRate, failedRefreshRate, ads, disableThreshold,
                enableAi, enableAc, acTarget, acSecure, deliveryDelay, timeDelay);
    }

    public ShowLogic getShowLogic() {
        return showLogic;
    }

    public boolean isAiEnabled() {
        return aiEnabled;
    }

    public List<T> getAds() {
        return ads;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public int getFailedRefreshRate() {
        return failedRefreshRate;
    }

    /**
     * Converts seconds to milliseconds: a rate of 10 gives 10000.
     */
    public long getRefreshRateMs() {
        return getRefreshRate() * 1000;
    }

    public long getFailedRefreshRateMs() {
        return getFailedRefreshRate() * 1000;
    }

    public int getDisableThreshold() {
        return disableThreshold;
    }

    public boolean isAcEnabled() {
        return acEnabled;
    }

    public AdTarget getAcTarget() {
        return acTarget;
    }

    public boolean isAcSecure() {
        return acSecure;
    }

    public int getDeliveryDelay() {
        return deliveryDelay;
    }

    public double getTimeDelay() {
        return timeDelay;
    }
}
