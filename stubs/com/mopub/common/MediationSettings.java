// Stand-in for MoPub's MediationSettings.
package com.mopub.common;

public interface MediationSettings {
}
