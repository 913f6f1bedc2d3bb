package com.telveza.ads.ad.adapters;

import android.view.View;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.BaseBannerAdapter;
import com.telveza.ads.ad.model.Ad;

/**
 * Zalvotix banners. This build carries no Zalvotix banner SDK, so every load is reported as no fill.
 */
public class ZalvotixBannerAdapter extends BaseBannerAdapter {

    @Override
    public void notifyAdReady() {
        sendReport();
        notifyAdReceiveFailed();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void reset(AdListener<Ad> listener) {
    }
}
