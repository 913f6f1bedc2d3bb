/*
 * Loads a banner ad with its placement for the given request parameters and reports the outcome to
 * an optional BannerLoadListener. doInBackground hands off to loadBanner, which asks the AdManager
 * singleton for a banner placement, validates it, and pairs it with the ad built by AdFactory. The
 * onPostExecute and onError overrides pass the result or the failure on to the listener, and do
 * nothing when no listener was given.
 */
package com.telveza.ads.loader;

import android.content.Context;
import android.util.Pair;

import com.telveza.ads.ad.AdFactory;
import com.telveza.ads.ad.AdManager;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdValidator;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.network.GatewayException;
import com.telveza.ads.util.BackgroundTask;

/**
 * BannerLoadTask loads a Banner Ad in the background
 */
public class BannerLoadTask extends BackgroundTask<Pair<Ad, AdPlacement<Ad>>> {
    private Context context;
    private AdParameters adParameters;
    private BannerLoadListener listener;

    public BannerLoadTask(Context context, AdParameters adParameters, BannerLoadListener listener) {
        this.context = context;
        this.adParameters = adParameters;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    protected Pair<Ad, AdPlacement<Ad>> loadBanner() throws GatewayException {
        // The placement is read from the built result under the "AdManager.EXTRAS_AD_OTPIONS" key,
        // and the generic cast to AdPlacement<Ad> is unchecked.
        AdPlacement<Ad> adPlacement = (AdPlacement<Ad>) AdManager.getInstance(context)
                .bannerLoad(adParameters).build().get("AdManager.EXTRAS_AD_OTPIONS");
        AdFactory adFactory = AdFactory.create(adPlacement, adParameters, context, "banner");
        // A placement that AdValidator rejects for the "banner" type ends the load with a
        // GatewayException whose code is Integer.MAX_VALUE, so no pair is returned and getAd is
        // not called.
        if (!AdValidator.getInstance(context).validate(adParameters, adPlacement, "banner")) {
            throw new GatewayException(Integer.MAX_VALUE);
        }
        return new Pair(adFactory.getAd(), adPlacement);
    }

    /**
     * Unlike InterstitialLoadTask, a null result is passed to onLoaded as it is.
     */
    protected void notifyLoaded(Pair<Ad, AdPlacement<Ad>> data) {
        if (listener != null) {
            listener.onLoaded(data);
        }
    }

    @Override
    protected void onPostExecute(Pair<Ad, AdPlacement<Ad>> result) {
        notifyLoaded(result);
    }

    @Override
    protected void onError(Throwable e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Pair<Ad, AdPlacement<Ad>> doInBackground() throws GatewayException {
        return loadBanner();
    }
}
