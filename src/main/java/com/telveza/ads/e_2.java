package com.telveza.ads;

import com.telveza.ads.ad.model.TypedAd;

/**
 * Listener of one interstitial request made through AdService.loadInterstitial(Context,
 * AdParameters, e_2): b(TypedAd) the ad is ready, a(TypedAd) shown, c(TypedAd) clicked,
 * d(TypedAd) closed; b(d_2) none could be loaded, a(d_2) none could be shown.
 */
public interface e_2 {
    void a(TypedAd typedAd);

    void b(TypedAd typedAd);

    void c(TypedAd typedAd);

    void d(TypedAd typedAd);

    void a(d_2 info);

    void b(d_2 info);
}
