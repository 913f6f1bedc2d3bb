// Stand-in for MoPub's MediationSettings under its shrunk name.
package com.mopub.common;

public interface ai {
}
