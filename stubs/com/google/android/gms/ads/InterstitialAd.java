// Stand-in for Google Mobile Ads' InterstitialAd under the shrunk names its callers use:
// a(AdRequest) loads, a() says whether an ad is loaded, b() shows it. No ad network is reached:
// every load answers no fill (error code 3) and nothing is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
