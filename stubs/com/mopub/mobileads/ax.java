// Stand-in for MoPub's rewarded video listener under its shrunk name: a(adUnitId, error) is the
// load failure.
package com.mopub.mobileads;

public interface ax {
    void a(String adUnitId, ar errorCode);
}
