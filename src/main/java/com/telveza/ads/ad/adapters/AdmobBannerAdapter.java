package com.telveza.ads.ad.adapters;

import android.view.View;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.BaseBannerAdapter;
import com.telveza.ads.ad.model.Ad;

/**
 * AdMob banners. This build carries no AdMob banner SDK, so every load is reported as no fill.
 */
public class AdmobBannerAdapter extends BaseBannerAdapter {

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
