/*
 * Chooses one ad from a placement when the factory is created and holds it; getAd returns that
 * choice, or null when the placement is missing or has no ads. Only the SEQ and RR cases keep
 * state: one counter per request type in private shared preferences, so successive calls walk
 * through the list.
 */
package com.telveza.ads.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;

import java.util.List;

/**
 * Picks the ad of a placement to serve, by its show logic: RANDOM weighs the ads by their
 * amplifiers, SEQ and RR take the ads in turn per request type, the others take the first ad. No
 * ads give null.
 */
public class AdFactory<T extends Ad> {
    private final T ad;

    private AdFactory(T ad) {
        this.ad = ad;
    }

    public static <T extends Ad> AdFactory<T> create(AdPlacement<T> placement, AdParameters parameters, Context context, String requestType) {
        List<T> ads = placement == null ? null : placement.getAds();
        if (ads == null || ads.isEmpty()) {
            return new AdFactory<T>(null);
        }
        switch (placement.getShowLogic()) {
            case RANDOM:
                double[] weights = new double[ads.size()];
                double total = 0;
                for (int i = 0; i < weights.length; i++) {
                    weights[i] = ads.get(i).getAmplifier(context);
                    total += weights[i];
                }
                // Worked example: amplifiers 1 and 3 give a total of 4. An r of 2.5 becomes 1.5
                // after the first ad and -1.5 after the second, so the second ad wins, as it does
                // for any r in [1, 4).
                double r = Math.random() * total;
                for (int i = 0; i < weights.length; i++) {
                    r -= weights[i];
                    if (r < 0) {
                        return new AdFactory<T>(ads.get(i));
                    }
                }
                // Reached when the subtractions never take r below zero, for example when every
                // amplifier is 0, so total and r are both 0.
                return new AdFactory<T>(ads.get(ads.size() - 1));
            case SEQ:
            case RR:
                SharedPreferences prefs = context.getSharedPreferences("com.telveza.ads.ad.AdFactory", Context.MODE_PRIVATE);
                // An unseen request type starts at -1, so the first call takes ad 0. With 3 ads
                // the stored index goes 0, 1, 2, 0. A stored index from a longer list still wraps
                // through the modulo.
                int next = (prefs.getInt(requestType, -1) + 1) % ads.size();
                prefs.edit().putInt(requestType, next).apply();
                return new AdFactory<T>(ads.get(next));
            default:
                return new AdFactory<T>(ads.get(0));
        }
    }

    public T getAd() {
        return ad;
    }
}
