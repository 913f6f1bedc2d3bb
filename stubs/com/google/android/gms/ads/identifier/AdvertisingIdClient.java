// Stand-in for Google Play services' advertising id client. Play services is absent here, so it
// answers as the real one does on a device without it.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

public class AdvertisingIdClient {

    /**
     * Throws on any thread; the real client throws IllegalStateException when called on the main
     * thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException {
        // 9 (SERVICE_INVALID) is what the real client throws when the Play Store is not installed
        throw new GooglePlayServicesNotAvailableException(9);
    }

    public static final class Info {
        public String getId() {
            return null;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
