/*
 * Only ACCESS_WITHOUT_PERMISSION exists, and PersonalDataConsent treats exactly that value as
 * permission.
 */
package com.zalvotix.ads;

/**
 * How the host app lets the SDK use personal data (location, installed apps).
 */
public enum ConsentMode {
	ACCESS_WITHOUT_PERMISSION
}
