/*
 * Click handler for the coins control on a Screen. It opens the ad service's offer wall, using
 * that activity as context and fixed labels.
 */
package com.dradevik.skins.superhero.activities;

import android.view.View;

import com.telveza.ads.AdService;

class CoinsClickListener implements View.OnClickListener {

    final Screen screen;

    CoinsClickListener(Screen screen) {

        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AdService.getInstance().showOfferWall(screen, true, "Install it", false, "Coins");
    }
}
