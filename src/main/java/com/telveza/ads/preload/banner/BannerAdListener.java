/*
 * Turns mediation callbacks for one ModernBannerView into that banner's refresh cycle. A received
 * ad adds its network and keys to a parameter map, notifies the banner's listener, sends an
 * impression with that map, clears the failure flag and schedules the next refresh at the ad's own
 * delay. A failed receive sets the flag and schedules at the failed delay instead. Ready, click
 * and dismiss callbacks only log or do nothing.
 */
package com.telveza.ads.preload.banner;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.MediatedAd;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.util.Logger;

import java.util.Map;

class BannerAdListener implements AdListener<Ad> {
    final ModernBannerView banner;

    BannerAdListener(ModernBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onAdReceived(MediatedAd<Ad> mediatedAd) {
        Logger.log("ModernBannerView", "onAdReceived() " + mediatedAd.getAd());
        Map<String, String> aiParams = banner.buildAdParameters().toMap();

        Ad ad = mediatedAd.getAd();
        // The network and keys must be added before sendImpression, because the impression is sent
        // with this same map.
        banner.addRequestParams(aiParams, ad);
        if(banner.listener != null) {
            banner.listener.onBannerLoaded();
        }
        banner.sendImpression(aiParams);

        // RefreshTask reads this flag to choose between the failed and normal delay when the
        // battery is low.
        banner.lastLoadFailed = false;
        banner.scheduleRefresh(banner.getRefreshDelay(mediatedAd.getAd()));
    }

    @Override
    public void onAdReceiveFailed(MediatedAd<Ad> mediatedAd) {
        Logger.log("ModernBannerView", "onAdReceiveFailed() " + mediatedAd.getAd());
        banner.lastLoadFailed = true;
        banner.scheduleRefresh(banner.failedRefreshDelay);
    }

    @Override
    public void onAdReady(MediatedAd<Ad> mediatedAd) {
        Logger.log("ModernBannerView", "onAdReady");
    }

    @Override
    public void onAdReadyFailed(MediatedAd<Ad> mediatedAd, String reason) {
        Logger.log("ModernBannerView", "onAdReadyFailed: " + reason);
    }

    @Override
    public void onClick(MediatedAd<Ad> mediatedAd) {

    }

    @Override
    public void onDismiss(MediatedAd<Ad> mediatedAd) {

    }
}
