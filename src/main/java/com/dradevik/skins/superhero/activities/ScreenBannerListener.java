/*
 * Banner callbacks for Screen. A loaded banner makes the bannerLayout container visible, and a
 * failed load leaves that container unchanged.
 */
package com.dradevik.skins.superhero.activities;

import android.view.View;

import com.telveza.ads.views.BannerViewListener;
import com.dradevik.skins.superhero.R;

class ScreenBannerListener implements BannerViewListener {

    final Screen screen;

    ScreenBannerListener(Screen screen) {

        this.screen = screen;
    }

    @Override
    public void onBannerLoaded() {
        screen.findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailed() {
    }
}
