/*
 * Returns the last location any app has already obtained, through the passive provider, without
 * starting location updates or waiting for a fix.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {

    /**
     * The passive provider's last fix, or null without one or without the location permission.
     */
    public static Location getLastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (Exception e) {
            Logger.log("LocationHelper", e);
            return null;
        }
    }
}
