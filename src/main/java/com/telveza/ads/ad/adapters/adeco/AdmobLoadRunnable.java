package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.model.TypedAd;

/**
 * Creates the InterstitialAd on the UI thread and attaches its listener. No load starts here;
 * loads start only from preloadAd() or requestAd().
 */
class AdmobLoadRunnable implements Runnable {

    final AdmobInterstitialAdapter owner;
    final Context context;
    final AdRequest<TypedAd> adRequest;

    AdmobLoadRunnable(AdmobInterstitialAdapter owner, Context context, AdRequest<TypedAd> adRequest) {
        this.owner = owner;
        this.context = context;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        owner.interstitial = new InterstitialAd(context);
        // The ad unit id is key 0 of the ad.
        owner.interstitial.setAdUnitId(adRequest.getAd().getKey(0));
        owner.interstitial.setAdListener(new AdmobAdListener(this));
    }
}
