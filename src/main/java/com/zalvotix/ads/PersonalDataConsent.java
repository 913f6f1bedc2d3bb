/*
 * A lazily created singleton whose answer depends only on the stored mode; passing null to setMode
 * withdraws permission again.
 */
package com.zalvotix.ads;

/**
 * Whether personal data may be collected, as the host app set it through
 * {@link AdSdk#setConsentMode}. Not permitted until then.
 */
class PersonalDataConsent {
	private static PersonalDataConsent instance;
	private ConsentMode mode;

	static PersonalDataConsent getInstance() {
		if (instance == null) {
			instance = new PersonalDataConsent();
		}
		return instance;
	}

	void setMode(ConsentMode mode) {
		this.mode = mode;
	}

	boolean isPermitted() {
		return mode == ConsentMode.ACCESS_WITHOUT_PERMISSION;
	}
}
