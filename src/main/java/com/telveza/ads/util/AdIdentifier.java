/*
 * Immutable pair read from Play services by AdIdentifierBuilder: the advertising id and the user's
 * limit-ad-tracking choice.
 */
package com.telveza.ads.util;

/**
 * The advertising id and whether the user limited ad tracking.
 */
public class AdIdentifier {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    public AdIdentifier(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
