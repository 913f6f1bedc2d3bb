package com.telveza.ads;

import com.telveza.ads.ad.model.TypedAd;

/**
 * Listener of one interstitial request made through AdService.loadInterstitial(Context,
 * AdParameters, e_2). b(TypedAd) reports the ad ready; b(d_2) reports that none could be loaded.
 */
public interface e_2 {
    void a(TypedAd typedAd);

    void b(TypedAd typedAd);

    void c(TypedAd typedAd);

    void d(TypedAd typedAd);

    void a(d_2 info);

    void b(d_2 info);
}
