/*
 * Banner callbacks for Navigation. A loaded banner makes the bannerLayout container visible, and a
 * failed load leaves that container as it was.
 */
package com.dradevik.skins.superhero.activities;

import android.view.View;

import com.telveza.ads.views.BannerViewListener;
import com.dradevik.skins.superhero.R;

class BannerListener implements BannerViewListener {

    final Navigation navigation;

    BannerListener(Navigation navigation) {

        this.navigation = navigation;
    }

    @Override
    public void onBannerLoaded() {
        navigation.findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailed() {
    }
}
