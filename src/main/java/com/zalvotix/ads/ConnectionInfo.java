/*
 * Addresses are looked up once in the constructor, so they reflect the interfaces present at
 * creation; operator name and connection type are read from system services through the SDK's app
 * context on every call. isConnected is static and needs no instance.
 */
package com.zalvotix.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network: its addresses, operator and connection type.
 */
class ConnectionInfo {

	/**
	 * The ordinal is sent as "ct".
	 */
	enum ConnectionType {
		/**
		 * The numbers sent are UNKNOWN 0, ETHERNET 1, WIFI 2 and MOBILE 3, so reordering or
		 * inserting a constant changes what is sent.
		 */
		UNKNOWN, ETHERNET, WIFI, MOBILE
	}

	private String ipv4Address;
	private String ipv6Address;

	ConnectionInfo() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address.isLoopbackAddress()) {
						continue;
					}
					// Only the first non-loopback address of each family is kept, in the order the
					// interfaces are listed; later ones are ignored.
					if (ipv4Address == null && address instanceof Inet4Address) {
						ipv4Address = address.getHostAddress();
					}
					else if (ipv6Address == null && address instanceof Inet6Address) {
						// drop the scope suffix, e.g. "%wlan0"
						ipv6Address = address.getHostAddress().replaceAll("%.*", "");
					}
				}
			}
		}
		catch (Exception ex) {
			// Any failure, including a null interface enumeration, keeps the addresses found so
			// far and leaves the rest null.
			AdLog.logWarning("Cannot read ip addresses", ex);
		}
	}

	String getIpv4Address() {
		return ipv4Address;
	}

	String getIpv6Address() {
		return ipv6Address;
	}

	String getOperatorName() {
		TelephonyManager manager = (TelephonyManager) AdSdk.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service gives null instead of an exception.
		return manager == null ? null : manager.getNetworkOperatorName();
	}

	ConnectionType getConnectionType() {
		NetworkInfo info = getActiveNetwork();
		// No active network maps to UNKNOWN, as does any type not listed below, such as Bluetooth
		// or VPN.
		if (info == null) {
			return ConnectionType.UNKNOWN;
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_ETHERNET:
				return ConnectionType.ETHERNET;
			case ConnectivityManager.TYPE_WIFI:
				return ConnectionType.WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return ConnectionType.MOBILE;
			default:
				return ConnectionType.UNKNOWN;
		}
	}

	static boolean isConnected() {
		NetworkInfo info = getActiveNetwork();
		// An active network that is still connecting counts as not connected.
		return info != null && info.isConnected();
	}

	private static NetworkInfo getActiveNetwork() {
		ConnectivityManager manager = (ConnectivityManager) AdSdk.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
