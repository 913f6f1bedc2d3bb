package com.telveza.ads.ad.mediation.adapters.interstitial;

import com.telveza.ads.ad.adapters.adeco.MraidInterstitialAdapter;

/**
 * For networks without an adapter of their own: the ad server's interstitial markup for the ad,
 * shown as MraidInterstitialAdapter shows it.
 */
public class DefaultInterstitialAdapter extends MraidInterstitialAdapter {
}
