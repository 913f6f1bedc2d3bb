/*
 * Click handler that opens the offers dialog over the Promo activity.
 */
package com.dradevik.skins.superhero.activities;

import android.view.View;

import com.telveza.ads.AdService;

/**
 * Tapping the fullscreen promo picture opens the ad network's offers.
 */
class PromoFullscreenClickListener implements View.OnClickListener {

    final Promo promo;

    PromoFullscreenClickListener(Promo promo) {

        this.promo = promo;
    }

    @Override
    public void onClick(View v) {
        // promo is the activity the offers dialog opens over.
        AdService.getInstance().showOffers(promo, true, null, false);
    }
}
