/*
 * Media types an ad request can name; interstitial is the only one.
 */
package com.ads.sdk;

public enum MediaType {
	INTERSTITIAL
}
