/*
 * Ad event callbacks for the Navigation activity. Only closing an ad has an effect: it requests
 * the next interstitial right away, with Navigation as the context.
 */
package com.dradevik.skins.superhero.activities;

import com.telveza.ads.AdEventListener;
import com.telveza.ads.AdService;

class AdListener implements AdEventListener {

    final Navigation navigation;

    AdListener(Navigation navigation) {

        this.navigation = navigation;
    }

    @Override
    public void onAdAction(String action) {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdClosed() {
        AdService.getInstance().loadInterstitial(navigation);
    }
}
