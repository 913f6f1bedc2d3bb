// Stand-in for the native-ads SDK's ad request: a load answers no fill through onAdError.
package adsdk.nativeads.core.request;

import android.content.Context;

public class AdRequest {

    public AdRequest(Context context) {
    }

    public void addParam(String key, String value) {
    }

    public void loadAds(AdType type, AdListener listener) {
        listener.onAdRequested(this);
        listener.onAdError(this, new Exception("No fill"));
    }
}
