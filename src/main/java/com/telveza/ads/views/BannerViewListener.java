package com.telveza.ads.views;

/**
 * Callbacks a BaseBannerView holds as its listener: one for a loaded banner, one for a failed
 * load.
 */
public interface BannerViewListener {
    void onBannerLoaded();

    void onBannerFailed();
}
