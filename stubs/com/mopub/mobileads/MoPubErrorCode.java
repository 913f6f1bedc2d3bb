// Stand-in for MoPub's MoPubErrorCode: only the no-fill answer the MoPub stand-ins give (its
// interstitial and rewarded video).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
