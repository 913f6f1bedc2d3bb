/*
 * Holds one ad network entry parsed from placement JSON: its name, ordered keys, refresh rate,
 * amplifier bounds and its position in the source array. getAmplifier keeps a random amplifier per
 * ad in SharedPreferences under getStorageKey and redraws it only when the configured bounds
 * change. isSameAs compares entries by name, keys and position.
 */
package com.telveza.ads.ad.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.telveza.ads.util.Logger;
import com.telveza.ads.util.PrefsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ad implements Serializable {

    private final String name;
    private final List<String> keys;
    private final double minAmplifier;
    private final double maxAmplifier;
    private final int refreshRate;
    protected int index;//уникальный номер для ad из массива ad_pl_ans, т.к. теоретически он может содержать полностью одинаковые ads

    /**
     * Appended to toString as is, so a null value adds the text null.
     */
    public String suffix;

    public Ad(String name, List<String> keys, double minAmplifier, double maxAmplifier, int refreshRate, int index) {
        this.name = name;
        this.keys = Collections.unmodifiableList(keys);
        this.minAmplifier = minAmplifier;
        this.maxAmplifier = maxAmplifier;
        this.refreshRate = refreshRate;
        this.index = index;
    }

    /**
     * The opt array is positional via IDX: [1.5, 30] gives min 1.5, refresh rate 30 and, with no
     * third item, max 1.5.
     */
    public static Ad parse(JSONObject o, int index) throws JSONException {
        JSONArray reg = o.getJSONArray("reg");
        if (reg.length() == 0) {
            throw new JSONException("Regs array must contain at least one item");
        } else {
            List<String> keys = new ArrayList<String>(reg.length());
            keys.add(reg.getString(0));
            for (int i = 1; i < reg.length(); i++) {
                keys.add(reg.getString(i));
            }
            String name = o.getString("name");
            JSONArray opt = o.getJSONArray("opt");
            int refreshRate = opt.getInt(IDX.rr);
            double minAmplifier = opt.getDouble(IDX.min);
            double maxAmplifier = opt.optDouble(IDX.max, minAmplifier);
            return new Ad(name, keys, minAmplifier, maxAmplifier, refreshRate, index);
        }
    }

    public double getAmplifier(Context context){
        // Each ad gets its own preferences file named by its storage key.
        SharedPreferences sp = context.getSharedPreferences(getStorageKey(), Context.MODE_PRIVATE);
        double amplifier = PrefsUtils.getDouble(sp, "amplifier", -1D);
        double min = PrefsUtils.getDouble(sp, "min", -1D);
        double max = PrefsUtils.getDouble(sp, "max", -1D);
        // A new value is drawn when none is stored or either stored bound differs from the
        // configured one; e.g. min 1, max 3 and Math.random() 0.25 give 1.5, which later calls
        // then return unchanged.
        if (amplifier == -1D || min != minAmplifier || max != maxAmplifier){
            PrefsUtils.putDouble(sp, "min", minAmplifier);
            PrefsUtils.putDouble(sp, "max", maxAmplifier);
            amplifier = minAmplifier + Math.random() * (maxAmplifier - minAmplifier);
            PrefsUtils.putDouble(sp, "amplifier", amplifier);
        }
        Logger.log("Ad","amplifier -> " + amplifier);
        return amplifier;
    }

    public String getNetworkName() {
        return name;
    }

    public String getKey(int index) {
        // Out-of-range positions give null instead of throwing.
        if (index < 0 || index >= keys.size()) {
            return null;
        }
        return keys.get(index);
    }

    /**
     * Two entries match only with equal non-null names, equal keys in the same order and the same
     * index, so duplicate JSON entries at different positions stay distinct.
     */
    public boolean isSameAs(Ad ad) {
        if (ad == null) {
            return false;
        }
        if (name == null || !name.equals(ad.getNetworkName())) {
            return false;
        }
        List<String> keys1 = getKeys();
        List<String> keys2 = ad.getKeys();
        if (keys1.size() == keys2.size()) {
            for (int i = 0; i < keys1.size(); i++) {
                if (!keys1.get(i).equals(keys2.get(i))) {
                    return false;
                }
            }
            return ad.index == index;
        } else {
            return false;
        }
    }

    public List<String> getKeys() {
        return keys;
    }

    /**
     * A TypedAd with keys [k1, k2], name "n" and index 3 gives
     * "com.telveza.ads.ad.model.TypedAd_k1_k2_n3". Changing any part loses the stored
     * amplifier.
     */
    public String getStorageKey() {
        // Starts from the runtime class name, so an Ad and a TypedAd with equal fields use
        // different storage.
        StringBuilder key = new StringBuilder(this.getClass().getName()).append("_");
        for (String k : getKeys()) {
            key.append(k).append("_");
        }
        return key.append(name).append(index).toString();
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public int getIndex(){
        return index;
    }

    /**
     * Positions inside the opt array: min amplifier, refresh rate, then the optional max
     * amplifier.
     */
    protected static interface IDX {
        int min = 0;
        int rr = 1;
        int max = 2;
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();
        s.append("Ad: " + name);
        for (int i=0; i<keys.size();i++){
            s.append(" Key" + i + ":" + keys.get(i));
        }
        s.append(" Refresh rate:" + refreshRate);
        s.append(suffix);
        return s.toString();
    }
}
