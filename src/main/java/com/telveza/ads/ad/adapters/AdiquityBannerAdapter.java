package com.telveza.ads.ad.adapters;

/**
 * Adiquity banners. This build carries no Adiquity banner SDK, so every load is reported as no fill.
 */
public class AdiquityBannerAdapter extends NoFillBannerAdapter {
}
