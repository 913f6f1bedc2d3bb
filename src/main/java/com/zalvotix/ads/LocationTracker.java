/*
 * A lazily created singleton seeds itself from the passive provider's last fix and afterwards
 * changes only when a fix reaches onLocationChanged after requestUpdates. Each requestUpdates asks
 * the network provider for one fix, delivered on the main looper, so the field is written on the
 * main thread. Errors in either step are logged and leave the previous location in place.
 */
package com.zalvotix.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Keeps the device's last known location; starts with the system's last fix and takes single
 * updates when asked. Without the location permission it stays empty.
 */
class LocationTracker implements LocationListener {

	/**
	 * A location younger than this counts as fresh.
	 */
	private static final long FRESH_TIME = 30 * 60 * 1000L;

	private static LocationTracker instance;
	private Location lastLocation;

	static LocationTracker getInstance() {
		if (instance == null) {
			instance = new LocationTracker();
		}
		return instance;
	}

	private LocationTracker() {
		try {
			lastLocation = getManager().getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		}
		catch (Exception ex) {
			AdLog.logWarning("Cannot get last known location", ex);
		}
	}

	private LocationManager getManager() {
		return (LocationManager) AdSdk.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	Location getLastLocation() {
		return lastLocation;
	}

	boolean hasFreshLocation() {
		// Compares the fix's own time with the wall clock: a fix taken 29 minutes ago is fresh,
		// one taken 31 minutes ago is not.
		return lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() < FRESH_TIME;
	}

	void requestUpdates() {
		try {
			getManager().requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
		}
		catch (Exception ex) {
			AdLog.logWarning("Cannot request location updates", ex);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
