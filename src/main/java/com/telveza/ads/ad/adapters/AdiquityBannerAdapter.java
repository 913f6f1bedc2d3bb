package com.telveza.ads.ad.adapters;

import android.view.View;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.BaseBannerAdapter;
import com.telveza.ads.ad.model.Ad;

/**
 * Adiquity banners. This build carries no Adiquity banner SDK, so every load is reported as no fill.
 */
public class AdiquityBannerAdapter extends BaseBannerAdapter {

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
