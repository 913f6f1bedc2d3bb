/*
 * Keeps app state in a private SharedPreferences file: a coin count, a database-updated flag, and
 * two JSON objects that map package names to boolean statuses, one for regular packages and one
 * for promo packages. Each status setter reads the current JSON text, adds or replaces one key,
 * and writes the result back with apply.
 */
package com.dradevik.skins.superhero.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class PreferenceStore {
    /**
     * The field is static, so all instances share it and each new PreferenceStore rebinds it. At
     * least one instance must be constructed before any method is called.
     */
    static SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    private static final String prefsFileName = PreferenceStore.class.getSimpleName();


    public String getPackages() {
        return prefs.getString("PACKAGES", "{}");
    }

    public void setCoins(int coins) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("COINS", coins);
        edit.apply();
    }

    /**
     * For example, starting from the default "{}", setPackageStatus("a", true) stores {"a":true},
     * and a later call with false replaces that value. If the stored text is not valid JSON, the
     * exception is swallowed and nothing is written.
     */
    public void setPackageStatus(String pack, boolean status) {
        try {
            JSONObject object = new JSONObject(getPackages());
            object.put(pack, status);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("PACKAGES", object.toString());
            edit.apply();
        } catch (Exception e) {
        }
    }

    public String getPromoPackages() {
        return prefs.getString("PACKAGES_PROMO","{}");
    }

    public void setPromoPackageStatus(String pack, boolean status) {
        try {
            JSONObject object = new JSONObject(getPromoPackages());
            object.put(pack, status);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("PACKAGES_PROMO", object.toString());
            edit.apply();
        } catch (Exception e) {
        }
    }

    public void markDbUpdated() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("DB_UPDATED", true);
        edit.apply();
    }
    public boolean isDbUpdated() {
        return prefs.getBoolean("DB_UPDATED", false);
    }

    public int getCoins() {
        // Returns -1 when no count has ever been saved, which keeps that case apart from a real
        // zero.
        return prefs.getInt("COINS", -1);
    }
}
