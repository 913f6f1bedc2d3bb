/*
 * Loads or preloads an interstitial placement and reports it to an optional
 * InterstitialLoadListener. The preload flag, fixed at construction, chooses which AdManager
 * builder loadInterstitial uses, and the placement is validated for the "interstitial" type before
 * doInBackground returns it. onPostExecute goes through notifyLoaded, which turns a null placement
 * into an error, while onError passes failures straight on.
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

/**
 * InterstitialLoadTask loads an Interstitial Ad in the background
 */
public class InterstitialLoadTask extends BackgroundTask<AdPlacement<TypedAd>> {
    private Context context;
    private AdParameters adParameters;
    private InterstitialLoadListener listener;
    /**
     * Set only by the constructor: true selects interstitialPreload and false selects
     * interstitialLoad.
     */
    private boolean preload = false;

    public InterstitialLoadTask(Context context, AdParameters adParameters,
                                InterstitialLoadListener listener, boolean preload) {
        this.context = context;
        this.adParameters = adParameters;
        this.listener = listener;
        this.preload = preload;
    }

    @SuppressWarnings("unchecked")
    protected AdPlacement<TypedAd> loadInterstitial() throws GatewayException {
        // Only the builder differs between the two modes. With preload true the chain is
        // interstitialPreload(adParameters).build().get(key), and otherwise it is
        // interstitialLoad(adParameters).build().get(key); both read the same
        // "AdManager.EXTRAS_AD_OTPIONS" entry.
        AdPlacement<TypedAd> adPlacement = (AdPlacement<TypedAd>) (preload
                ? AdManager.getInstance(context).interstitialPreload(adParameters)
                : AdManager.getInstance(context).interstitialLoad(adParameters)).build()
                .get("AdManager.EXTRAS_AD_OTPIONS");
        // A failed check throws GatewayException with code Integer.MAX_VALUE rather than returning
        // the placement.
        if (!AdValidator.getInstance(context).validate(adParameters, adPlacement, "interstitial")) {
            throw new GatewayException(Integer.MAX_VALUE);
        }
        return adPlacement;
    }

    protected void notifyLoaded(AdPlacement<TypedAd> data) {
        if (listener != null) {
            // A null placement is reported as a NullPointerException through the listener's
            // onError, so onLoaded only ever receives a non-null value.
            if (data != null) {
                listener.onLoaded(data);
            } else {
                listener.onError(new NullPointerException("expected Ad object, find null"));
            }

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
