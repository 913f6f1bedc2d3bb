package com.telveza.ads.ad.mediation;

import android.content.Context;
import android.view.View;

import com.telveza.ads.ad.model.Ad;

/**
 * Basic Banner Interface for Advertise Sources
 */
public interface BannerAdapter extends MediatedAd<Ad> {

    /**
     * Starts a banner adapter for one request; its ad is reached through getAd.
     */
    public void initialize(Context context, AdRequest<Ad> adRequest, AdListener<Ad> listener);

    /**
     * Loads an ad into the view; BaseBannerAdapter leaves this to each subclass.
     */
    public void requestAd();

    public boolean isActive();

    public View getView();

    public void hide();

    @Override
    public Ad getAd();
}
