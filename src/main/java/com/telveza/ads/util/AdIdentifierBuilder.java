/*
 * Wraps the Play services advertising id lookup. Any failure becomes a logged null, so callers
 * have a single case to handle.
 */
package com.telveza.ads.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdentifierBuilder {
    private final Context context;

    public AdIdentifierBuilder(Context context) {
        this.context = context;
    }

    /**
     * Asks Play services, off the main thread; null when it cannot answer.
     */
    public AdIdentifier build() {
        try {
            // This call blocks and refuses to run on the main thread, so build belongs inside
            // background work such as a BackgroundTask.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new AdIdentifier(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            Logger.log("AdIdentifierBuilder", "advertising id is not available: " + e);
            return null;
        }
    }
}
