/*
 * Click handler bound to a Promo activity, which AdService uses as the context for launching the
 * offer wall.
 */
package com.dradevik.skins.superhero.activities;

import android.view.View;

import com.telveza.ads.AdService;

/**
 * Tapping the default promo opens the offer wall, as the coins icon does.
 */
class PromoDefaultClickListener implements View.OnClickListener {

    final Promo promo;

    PromoDefaultClickListener(Promo promo) {

        this.promo = promo;
    }

    @Override
    public void onClick(View v) {
        // The non-null incent text marks the wall as incentivised and becomes its button title.
        AdService.getInstance().showOfferWall(promo, true, "Install it", false, "Coins");
    }
}
