// Stand-in for MoPub's MoPubRewardedVideoListener: onRewardedVideoLoadFailure(adUnitId, error) is
// the load failure.
package com.mopub.mobileads;

public interface MoPubRewardedVideoListener {
    void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode);
}
