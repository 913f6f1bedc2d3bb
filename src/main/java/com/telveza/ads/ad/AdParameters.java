/*
 * Immutable snapshot of one request. The constructor and toMap both copy the map, so neither the
 * builder nor a caller who edits the returned map can change it. Size and orientation are kept
 * beside the map, not in it.
 */
package com.telveza.ads.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of one ad request, made by AdParametersBuilder. toMap gives the request and tracking
 * parameters (app, aff, pub, market, created_date, category, placement, incent, lat, lon).
 */
public class AdParameters {
    /**
     * Package-private so that AdParametersBuilder can copy it into a new builder.
     */
    final Map<String, String> params;
    final AdSize adSize;
    final Orientation orientation;

    AdParameters(Map<String, String> params, AdSize adSize, Orientation orientation) {
        this.params = new HashMap<String, String>(params);
        this.adSize = adSize;
        this.orientation = orientation;
    }

    public Map<String, String> toMap() {
        return new HashMap<String, String>(params);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * A location counts only when both coordinates were set.
     */
    public boolean hasLocation() {
        return params.containsKey("lat") && params.containsKey("lon");
    }
}
