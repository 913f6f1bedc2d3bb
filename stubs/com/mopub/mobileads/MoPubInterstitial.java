// Stand-in for MoPub's MoPubInterstitial under the shrunk names its callers use: e() loads, f() says
// whether it is ready, h() shows. No ad network is reached: every load answers NO_FILL through
// onInterstitialFailed and nothing is ever ready.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void e() {
        if (listener != null) {
            listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        }
    }

    public boolean f() {
        return false;
    }

    public void h() {
    }

    // a loaded, b shown, c clicked, d dismissed
    public interface InterstitialAdListener {
        void a(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void b(MoPubInterstitial interstitial);

        void c(MoPubInterstitial interstitial);

        void d(MoPubInterstitial interstitial);
    }
}
