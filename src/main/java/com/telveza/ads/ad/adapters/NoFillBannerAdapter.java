/*
 * Base class for network banners this build cannot load. Each request sends the report and then
 * signals failure at once; there is no view to show and nothing to release on reset.
 */
package com.telveza.ads.ad.adapters;

import android.view.View;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.BaseBannerAdapter;
import com.telveza.ads.ad.model.Ad;

/**
 * Banners of a network whose banner SDK this build does not carry: every load is reported as no
 * fill.
 */
public abstract class NoFillBannerAdapter extends BaseBannerAdapter {

    @Override
    public void requestAd() {
        sendReport();
        notifyAdReceiveFailed();
    }

    @Override
    public View getView() {
        // No view exists, so callers that show the banner get null here.
        return null;
    }

    @Override
    public void reset(AdListener<Ad> listener) {
    }
}
