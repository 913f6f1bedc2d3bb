// Stand-in for the ad network's server, as com.telveza.ads.ad.AdManager (the ad library's client of
// it): no network. Each request is answered in process, computed from the request, with one plain
// house ad of the kind asked (it promotes the host app), in the form the callers parse.
package com.telveza.ads.ad;

import android.content.Context;

import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.AdResponse;
import com.telveza.ads.ad.model.AdSection;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.drawer.AdResult;
import com.telveza.ads.drawer.WallItem;
import com.telveza.ads.network.GatewayException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static AdManager instance;
    private final Context context;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    // Placements: the extras hold the parsed AdPlacement under "AdManager.EXTRAS_AD_OTPIONS".

    public Request bannerLoad(AdParameters parameters) {
        return placement(parameters, "mma", "internal", "image", Ad.class);
    }

    public AdResponse load(AdParameters parameters) {
        return new AdResponse(AdSection.OPTIONS, bannerLoad(parameters).build(), false);
    }

    public Request interstitialFetch(AdParameters parameters) {
        return placement(parameters, "fullscreen", "internal", "image", TypedAd.class);
    }

    public Request interstitialPreload(AdParameters parameters) {
        return interstitialFetch(parameters);
    }

    public Request interstitialLoad(AdParameters parameters) {
        return interstitialFetch(parameters);
    }

    public Request videoLoad(AdParameters parameters) {
        return placement(parameters, "video", "vast", "video", TypedAd.class);
    }

    public AdResponse requestOptions(AdParameters parameters) {
        return new AdResponse(AdSection.OPTIONS, placement(parameters, "dialog", "internal", "dialog", TypedAd.class).build(), false);
    }

    // Ad content: markup under "AdManager.EXTRA_AD_DATA", wall items under "AdsProvider.EXTRA_AD".

    public AdResponse requestAd(Ad ad, AdParameters parameters) {
        return requestAd(ad, parameters, true);
    }

    public AdResponse requestAd(Ad ad, AdParameters parameters, boolean cacheable) {
        return content(AdSection.VIEW, "AdManager.EXTRA_AD_DATA", "<script src=\"mraid.js\"></script>" + link(ad.getKey(0)), cacheable);
    }

    public AdResponse loadAd(TypedAd ad, AdParameters parameters, String requestType) {
        return content(AdSection.INTERSTITIAL, "AdManager.EXTRA_AD_DATA",
                "<html><head><script src=\"mraid.js\"></script></head><body>" + link(ad.getKey(0)) + "</body></html>", false);
    }

    public String requestVastXml(TypedAd ad, AdParameters parameters) {
        return "<VAST version=\"2.0\"><Ad id=\"house\"><InLine><AdSystem>house</AdSystem><AdTitle>" + ad.getKey(0)
                + "</AdTitle><Impression/><Creatives><Creative><Linear><Duration>00:00:15</Duration><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"320\" height=\"240\"/>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    public AdResponse requestAd(AdParameters parameters, boolean cacheable) throws GatewayException {
        // An incent wall's offer pays 10 coins.
        WallItem item = new WallItem(appName(), "", storeUrl(), null, "true".equals(parameters.toMap().get("incent")) ? 10 : 0);
        return content(AdSection.APP_WALL, "AdsProvider.EXTRA_AD", new AdResult(Collections.singletonList(item)), cacheable);
    }

    private Request placement(AdParameters parameters, String type, String source, String format, Class<? extends Ad> adClass) {
        try {
            // The ad's key names what was asked: the placement, or else the category.
            Map<String, String> asked = parameters.toMap();
            String key = asked.containsKey("placement") ? asked.get("placement") : String.valueOf(asked.get("category"));
            JSONObject ad = new JSONObject().put("name", "house")
                    .put("reg", new JSONArray().put(key))
                    .put("opt", new JSONArray().put(1).put(30))
                    .put("type", source).put("adtype", format);
            JSONObject answer = new JSONObject()
                    .put("ad_pl_opt", new JSONObject().put("type", type).put("showlogic", new JSONArray().put("seq")))
                    .put("ad_pl_ans", new JSONArray().put(ad))
                    .put("global_opt", new JSONObject().put("disable_threshold", 15).put("ai_enabled", true).put("ac_enabled", false));
            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("AdManager.EXTRAS_AD_OTPIONS", AdPlacement.parse(answer, adClass));
            return new Request(extras);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private AdResponse content(AdSection section, String key, Object value, boolean cacheable) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(key, value);
        return new AdResponse(section, data, cacheable);
    }

    private String link(String placement) {
        return "<a href=\"" + storeUrl() + "\">" + appName() + "</a><!-- " + placement + " -->";
    }

    private String storeUrl() {
        return "market://details?id=" + context.getPackageName();
    }

    private String appName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * A placement answer; build() gives its extras.
     */
    public static class Request {
        private final Map<String, Object> extras;

        Request(Map<String, Object> extras) {
            this.extras = extras;
        }

        public Map<String, Object> build() {
            return extras;
        }
    }
}
