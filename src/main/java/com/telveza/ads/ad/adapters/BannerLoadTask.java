/*
 * Requests a banner ad for a NexageBannerAdapter in the background and loads the returned HTML
 * into the adapter's view. On completion it marks the adapter inactive and clears its loadTask. It
 * then passes the HTML to UserAgentHelper and wrapHtml, and reports received to the adapter's
 * listener, or receive failure if any step throws. On error it clears loadTask and reports receive
 * failure.
 */
package com.telveza.ads.ad.adapters;

import android.util.Log;

import com.telveza.ads.ad.AdManager;
import com.telveza.ads.ad.model.AdResponse;
import com.telveza.ads.util.BackgroundTask;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.UserAgentHelper;

class BannerLoadTask extends BackgroundTask<AdResponse> {
    final NexageBannerAdapter adapter;

    BannerLoadTask(NexageBannerAdapter bannerAdapter) {
        super();
        this.adapter = bannerAdapter;
    }

    @Override
    protected AdResponse doInBackground() {
        // Runs off the main thread and reads the adapter's context, ad and request parameters.
        return AdManager.getInstance(adapter.context).requestAd(adapter.getAd(), adapter.getAdRequest().getParameters(),false);
    }

    @Override
    protected void onPostExecute(AdResponse result) {
        if(adapter.getAdRequest()!=null&&adapter.getAdRequest().getAd()!=null){
            Log.d(adapter.toString(), "onCompleted" + String.valueOf(adapter.getAdRequest().getAd()));
        }
        adapter.setActive(false);
        // Cleared before the HTML is processed, so the field is null even if a step below throws.
        adapter.loadTask = null;
        try {
            // A null result throws here. The catch turns any exception in these steps into a
            // receive failure.
            String bannerHTML = (String) result.getData().get("AdManager.EXTRA_AD_DATA");
            UserAgentHelper.init(adapter.context);
            UserAgentHelper.handleAdData(bannerHTML);

            bannerHTML = adapter.wrapHtml(bannerHTML);
            Logger.log("MIRAID", "injectMraidJs -> " + bannerHTML);
            if (adapter.nexageView != null) {
                Logger.log("MIRAID", "mraidView loadContente " + adapter.nexageView.toString());
                adapter.nexageView.loadContent(bannerHTML);
            }
            // Reported even when nexageView is null and no content was loaded.
            adapter.adListener.onAdReceived(adapter);
        } catch (Exception e) {
            adapter.adListener.onAdReceiveFailed(adapter);
        }
    }

    @Override
    protected void onError(Throwable cause) {
        if(adapter.getAdRequest()!=null&&adapter.getAdRequest().getAd()!=null){
            Log.d(adapter.toString(), "onFailed" + String.valueOf(adapter.getAdRequest().getAd()));
        }
        adapter.loadTask = null;
        adapter.adListener.onAdReceiveFailed(adapter);
    }
}
