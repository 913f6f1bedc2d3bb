package com.telveza.ads.ad.adapters;

/**
 * Zalvotix banners. This build carries no Zalvotix banner SDK, so every load is reported as no fill.
 */
public class ZalvotixBannerAdapter extends NoFillBannerAdapter {
}
