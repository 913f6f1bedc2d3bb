/*
 * Extends Ad with a source and a format, parsed from the same JSON entry by parseTyped. parseTyped
 * repeats Ad.parse's key and opt handling, then reads the type and adtype fields.
 */
package com.telveza.ads.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypedAd extends Ad implements Serializable {
    private final AdSource source;
    private final AdFormat format;

    public TypedAd(String name, List<String> keys, double minAmplifier, double maxAmplifier, int refreshRate,
                   AdSource source, AdFormat format, int index) {
        super(name, keys, minAmplifier, maxAmplifier, refreshRate, index);
        this.source = source;
        this.format = format;
    }

    /**
     * Same rules as Ad.parse: at least one reg entry, opt read by IDX position, and max defaulting
     * to min.
     */
    public static TypedAd parseTyped(JSONObject o, int index) throws JSONException {
        JSONArray reg = o.getJSONArray("reg");
        if (reg.length() == 0) {
            throw new JSONException("Regs array must contain at least one item");
        } else {
            List<String> keys = new ArrayList<String>(reg.length());
            keys.add(reg.getString(0));
            for (int j = 1; j < reg.length(); j++) {
                keys.add(reg.getString(j));
            }
            String name = o.getString("name");
            JSONArray opt = o.getJSONArray("opt");
            int refreshRate = opt.getInt(IDX.rr);
            double minAmplifier = opt.getDouble(IDX.min);
            double maxAmplifier = opt.optDouble(IDX.max, minAmplifier);

            AdSource source;
            AdFormat format;
            // A missing or unknown type or adtype resets both to INTERNAL and IMAGE, even if the
            // other one was valid; e.g. type "sdk" with adtype "banner" ends as INTERNAL, IMAGE.
            try {
                // Upper-casing uses the device's default locale.
                source = AdSource.valueOf(o.getString("type").toUpperCase());
                format = AdFormat.valueOf(o.getString("adtype").toUpperCase());
            } catch (Exception e) {
                //set default values
                source = AdSource.INTERNAL;
                format = AdFormat.IMAGE;
            }
            return new TypedAd(name, keys, minAmplifier, maxAmplifier, refreshRate, source, format, index);
        }
    }

    public AdSource getSource() {
        return source;
    }
}
