/*
 * Fetches dialog-ad campaigns from the ad server and passes them to the display flow.
 * showDialogAds starts a single OptionsLoadTask, guarded by the static optionsTask field. When
 * that task succeeds it calls scheduleDialogAds, which runs DialogAdsShower on the TaskExecutor.
 * The shower calls fetchDialogAds, which either reuses a campaign config cached in shared
 * preferences for 24 hours or requests a fresh one. The static getters read campaign fields and
 * return a default instead of throwing.
 */
package com.telveza.ads.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.util.AdIdentifier;
import com.telveza.ads.util.AdIdentifierBuilder;
import com.telveza.ads.util.ConnectionTypeProvider;
import com.telveza.ads.util.DeviceIdProvider;
import com.telveza.ads.util.DeviceInfo;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.OdinIdProvider;
import com.telveza.ads.util.TaskExecutor;
import com.telveza.ads.network.GatewayException;
import com.telveza.ads.network.ServerGateway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogAdsLoader {

    /**
     * Set while an options load is in flight and cleared by OptionsLoadTask when it finishes or
     * fails; until then showDialog ignores new requests.
     */
    static OptionsLoadTask optionsTask;
    /**
     * Built lazily by collectDeviceParams and reused for every later request; while it is null,
     * getDeviceId falls back to DeviceIdProvider.
     */
    protected static AdIdentifier adIdentifier = null;

    /**
     * OptionsLoadTask calls this once options have loaded; the fetch-and-show work is handed to
     * the shared TaskExecutor.
     */
    public static void scheduleDialogAds(Activity activity, AdParameters adParameters) {
        TaskExecutor.getInstance().execute(new DialogAdsShower(activity, adParameters));
    }

    private static void showDialog(Activity activity, AdParameters adParameters) {
        // A non-null task means a load is already running, so repeated calls before it ends are
        // dropped rather than queued.
        if (optionsTask == null) {
            optionsTask = new OptionsLoadTask(activity, adParameters);
            TaskExecutor.getInstance().execute(optionsTask);
        }
    }

    public static void showDialogAds(Activity activity) {
        AdParameters adParameters = AdParametersBuilder.from(activity).setPlacement("dr_game").build();
        showDialog(activity, adParameters);
    }

    /**
     * Returns campaigns sorted ascending by payout, so index 0 holds the lowest payout. Returns
     * null when the network fetch throws GatewayException, while malformed JSON escapes as
     * JSONException.
     */
    static List<JSONObject> fetchDialogAds(Activity activity, AdParameters adParameters) throws JSONException {
        JSONObject config = null;
        JSONArray jsonArray = null;
        String protocol = "https";
        String host = "api.example";
        int port = 1628;
        String path = "dialog";
        List<JSONObject> campaigns = null;
        try {

            SharedPreferences prefs = activity.getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", Activity.MODE_PRIVATE);
            String dialogAdsCacheStr = prefs.getString("DialogAdsCache", null);
            config = null;
            // Expiry is an absolute epoch time in milliseconds; 0 means none was stored, which
            // forces a fetch.
            long expire = prefs.getLong("DialogAdsCacheExpire", 0);
            // The cached config is used only while it has not expired
            if (dialogAdsCacheStr == null || expire == 0 || expire <= System.currentTimeMillis()) {
            } else {
                config = new JSONObject(dialogAdsCacheStr);
            }
            if (config == null) {
                String url = buildRequestUrl(protocol + "://" + host + ":" + port + "/" + path, adParameters, activity);
                Uri uri = Uri.parse(url);
                uri = uri.buildUpon().build();
                url = uri.toString();

                // Only a successful fetch reaches the cache writes below. Expiry is now plus
                // 86,400,000 ms, so a config fetched at time T is reused until T + 24 h.
                config = ServerGateway.getInstance(activity).getJson(url);
                prefs.edit().putString("DialogAdsCache", config.toString()).apply();
                prefs.edit().putLong("DialogAdsCacheExpire", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24)).apply();
                Logger.log("DialogAds", "url = " + url + ", json = " + config);
            }
            jsonArray = config.getJSONArray("campaigns");
            campaigns = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                campaigns.add(jsonArray.getJSONObject(i));
            }
            Collections.sort(campaigns, new PayoutComparator());
        } catch (GatewayException e) {
            Logger.log("DialogAds", "Error loading dialog ads config: " + e.getMessage());
        }
        return campaigns;
    }

    /**
     * Returns "" when the key is missing, the campaign is null or any other exception occurs, so
     * callers can compare and display the result without null checks.
     */
    public static String getStringOrEmpty(JSONObject campaign, String name) {
        String string = "";
        try {
            string = campaign.getString(name);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return string;
    }

    /**
     * Same fallback pattern, but a missing or non-array value yields null rather than an
     * exception.
     */
    public static JSONArray getJSONArrayOrNull(JSONObject campaign, String name) {
        JSONArray array = null;
        try {
              array = campaign.getJSONArray(name);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return array;
    }

    /**
     * A missing or non-numeric payout yields 0, so such campaigns sort as if they paid nothing.
     */
    public static double getDoubleOrZero(JSONObject campaign, String name) {
        double value = 0D;
        try {
            value = campaign.getDouble(name);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return value;
    }

    /**
     * Synchronized so concurrent callers do not build the static adIdentifier in parallel. Helper
     * values may be null; appendQueryParams sends those as empty values.
     */
    public static synchronized Map<String, String> collectDeviceParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("platform", "android");
        params.put("package", context.getPackageName());
        params.put("app_version", DeviceInfo.getAppVersion(context));
        params.put("carrier", DeviceInfo.getCarrier(context));
        params.put("os", DeviceInfo.getOsVersion());
        params.put("imei", DeviceInfo.getImei(context));
        params.put("odin", OdinIdProvider.getOdin(context));
        params.put("mac", DeviceInfo.getMacAddress(context));
        params.put("connectionType", ConnectionTypeProvider.getConnectionType(context));
        params.put("device_type", DeviceInfo.getDeviceType(context));
        params.put("device_model", DeviceInfo.getDeviceModel());
        params.put("device_manufacturer", DeviceInfo.getManufacturer());
        params.put("sdkname", DeviceInfo.getSdkName());
        params.put("sdkversion", DeviceInfo.getSdkVersion());
        params.put("mnc", DeviceInfo.getMnc(context));
        params.put("mcc", DeviceInfo.getMcc(context));

        if (adIdentifier == null) {
            adIdentifier = new AdIdentifierBuilder(context).build();
        }
        params.put("device_id", getDeviceId(context));

        return params;
    }

    /**
     * Prefers the advertising id, but only when ad tracking is not limited and the id is
     * non-empty. Otherwise, including before adIdentifier exists, it uses DeviceIdProvider.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        if (adIdentifier != null && !adIdentifier.isLimitAdTrackingEnabled() && !TextUtils.isEmpty(adIdentifier.getId())) {
            deviceId = adIdentifier.getId();
        } else {
            deviceId = DeviceIdProvider.getDeviceId(context);
        }
        return deviceId;
    }

    /**
     * Each entry becomes one query parameter, appended after any query already present in url.
     */
    public static String appendQueryParams(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        for (Map.Entry<String, String> param : params.entrySet()) {
            // appendQueryParameter encodes the value itself.
            builder.appendQueryParameter(param.getKey(), param.getValue() != null ? param.getValue() : "");
        }

        uri = builder.build();
        return uri.toString();
    }


    /**
     * Order matters: device parameters overwrite same-named ad parameters, and event is set last,
     * so the request always carries event=r.
     */
    protected static String buildRequestUrl(String url, AdParameters parameters, Activity activity) {
        Map<String, String> params = parameters.toMap();
        params.putAll(collectDeviceParams(activity));
        params.put("event", "r");

        url = appendQueryParams(url, params);
        return url;
    }
}
