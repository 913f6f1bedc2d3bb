/*
 * Fetches banner ad data for a MraidBannerAdapter in the background, then loads its HTML into the
 * adapter's mraidView. On completion it marks the adapter inactive and clears loadTask. It then
 * extracts the HTML from the response data, hands it to UserAgentHelper, wraps it with wrapHtml
 * and reports received, or receive failure if any of these steps throws. On error it reports
 * receive failure.
 */
package com.telveza.ads.ad.mraid;

import android.util.Log;

import com.telveza.ads.ad.model.AdResponse;
import com.telveza.ads.ad.AdManager;
import com.telveza.ads.util.BackgroundTask;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.UserAgentHelper;

class MraidLoadTask extends BackgroundTask<AdResponse>{
    final MraidBannerAdapter adapter;

    MraidLoadTask(MraidBannerAdapter mraidBannerAdapter) {
        super();
        this.adapter = mraidBannerAdapter;
    }

    @Override
    protected AdResponse doInBackground() {
        // Reads the adapter's context and adRequest, both of which reset sets to null.
        return AdManager.getInstance(adapter.context).requestAd(adapter.getAd(), adapter.adRequest.getParameters());
    }

    @Override
    protected void onPostExecute(AdResponse result) {
        if(adapter.adRequest!=null&&adapter.adRequest.getAd()!=null){
            Log.d(adapter.toString(), "onCompleted" + String.valueOf(adapter.adRequest.getAd()));
        }
        adapter.setActive(false);
        // Cleared first so that requestAd can start a new load even if the steps below throw.
        adapter.loadTask = null;
        try {
            // The HTML is stored under the literal key "AdManager.EXTRA_AD_DATA". A null result or
            // a non-String value throws here and becomes a receive failure.
            String bannerHTML = (String) result.getData().get("AdManager.EXTRA_AD_DATA");
            UserAgentHelper.init(adapter.context);
            UserAgentHelper.handleAdData(bannerHTML);

            bannerHTML = adapter.wrapHtml(bannerHTML);
            Logger.log("MIRAID", "injectMraidJs -> " + bannerHTML);
            if(adapter.mraidView!=null){
                Logger.log("MIRAID", "mraidView loadContente " + adapter.mraidView.toString());
                adapter.mraidView.loadContent(bannerHTML);
            }
            // Reported even when mraidView is null and nothing was loaded.
            adapter.adCallback.onAdReceived(adapter);
        } catch (Exception e) {
            adapter.adCallback.onAdReceiveFailed(adapter);
        }
    }

    @Override
    protected void onError(Throwable cause) {
        if(adapter.adRequest!=null&&adapter.adRequest.getAd()!=null){
            Log.d(adapter.toString(), "onFailed" + String.valueOf(adapter.adRequest.getAd()));
        }
        // Also cleared on failure, so a later requestAd can retry.
        adapter.loadTask = null;
        adapter.adCallback.onAdReceiveFailed(adapter);
    }
}
