// Stand-in for the native-ads SDK's request listener.
package adsdk.nativeads.core.request;

import adsdk.nativeads.core.model.AdItem;

import java.util.ArrayList;

public interface AdListener {
    void onAdRequested(AdRequest adRequest);

    void onAdError(AdRequest adRequest, Exception ex);

    void onAdsLoaded(AdRequest adRequest, ArrayList<? extends AdItem> ads);
}
