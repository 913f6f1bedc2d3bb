/*
 * Fetches an interstitial placement through AdManager's interstitialFetch builder and reports it
 * to an optional InterstitialFetchListener. doInBackground hands off to loadInterstitial, which
 * reads the placement from the built result under the "AdManager.EXTRAS_AD_OTPIONS" key. It then
 * checks the placement with AdValidator using the "interstitial" type. The onPostExecute and
 * onError overrides pass the outcome on to the listener when one was supplied.
 */
package com.telveza.ads.loader;

import android.content.Context;

import com.telveza.ads.ad.AdManager;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdValidator;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.network.GatewayException;
import com.telveza.ads.util.BackgroundTask;

public class InterstitialFetchTask extends BackgroundTask<AdPlacement<TypedAd>> {
    private Context context;
    private AdParameters adParameters;
    private InterstitialFetchListener listener;

    public InterstitialFetchTask(Context context, AdParameters adParameters, InterstitialFetchListener listener) {
        this.context = context;
        this.adParameters = adParameters;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    protected AdPlacement<TypedAd> loadInterstitial() throws GatewayException {
        AdPlacement<TypedAd> adPlacement = (AdPlacement<TypedAd>) AdManager.getInstance(context)
            .interstitialFetch(adParameters).build().get("AdManager.EXTRAS_AD_OTPIONS");
        // A rejected placement becomes a GatewayException with Integer.MAX_VALUE as its code
        // instead of being returned as the result.
        if (!AdValidator.getInstance(context).validate(adParameters, adPlacement, "interstitial")) {
            throw new GatewayException(Integer.MAX_VALUE);
        }
        return adPlacement;
    }

    /**
     * A null placement is passed to onLoaded unchanged.
     */
    protected void notifyLoaded(AdPlacement<TypedAd> data) {
        if (listener != null) {
            listener.onLoaded(data);
        }
    }

    @Override
    protected void onPostExecute(AdPlacement<TypedAd> result) {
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
    protected AdPlacement<TypedAd> doInBackground() throws GatewayException {
        return loadInterstitial();
    }
}
