package com.telveza.ads.ad.adapters;

/**
 * Zalvotix banners. The build has no Zalvotix banner view to show, so every load is reported as no
 * fill.
 */
public class ZalvotixBannerAdapter extends NoFillBannerAdapter {
}
