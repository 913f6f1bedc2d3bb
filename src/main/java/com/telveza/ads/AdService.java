package com.telveza.ads;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.AdParameters;

/**
 * The app's entry to the ad library: interstitials, offers and the offer wall. Not yet joined to
 * the library, it has no ads: each load reports failure to its listener.
 */
public class AdService {
    private static AdService instance;
    private AdEventListener listener;

    public static AdService getInstance() {
        if (instance == null) {
            instance = new AdService();
        }
        return instance;
    }

    public static void init(Activity activity) {
        getInstance();
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
    }

    public void attach(Activity activity) {
    }

    public void onDestroy(Context context) {
    }

    public void loadInterstitial(Activity activity) {
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    public void loadInterstitial(Context context, AdParameters parameters, e_2 listener) {
        listener.b(new d_2());
    }

    public void showInterstitial(Activity activity) {
    }

    public void showOffers(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite) {
    }

    public void showOfferWall(Activity activity, boolean needShowBigOffer, String title, boolean isInfinite,
                              String incentText) {
    }
}
