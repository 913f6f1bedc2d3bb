package com.telveza.ads.ad.adapters;

/**
 * AdMob banners. This build carries no AdMob banner SDK, so every load is reported as no fill.
 */
public class AdmobBannerAdapter extends NoFillBannerAdapter {
}
