package com.telveza.ads.ad.adapters;

/**
 * MoPub banners. This build carries no MoPub banner SDK, so every load is reported as no fill.
 */
public class MopubBannerAdapter extends NoFillBannerAdapter {
}
