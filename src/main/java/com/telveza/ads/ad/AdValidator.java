/*
 * A shared, stateless validator. getInstance ignores its context and always returns the same
 * object. validate checks only that the placement exists and has ads, and logs the outcome with
 * the request type.
 */
package com.telveza.ads.ad;

import android.content.Context;

import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.util.Logger;

/**
 * Decides whether a placement the server answered can be served.
 */
public class AdValidator {
    private static final AdValidator instance = new AdValidator();

    public static AdValidator getInstance(Context context) {
        return instance;
    }

    /**
     * A placement is usable when it is present and holds at least one ad.
     */
    public boolean validate(AdParameters parameters, AdPlacement<?> placement, String requestType) {
        // The parameters argument plays no part in the decision.
        boolean valid = placement != null && !placement.getAds().isEmpty();
        Logger.log("AdValidator", requestType + " placement valid: " + valid);
        return valid;
    }
}
