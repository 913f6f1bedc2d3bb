/*
 * Loads a video ad placement and reports it to an optional VideoLoadListener. doInBackground hands
 * off to loadVideo, which gets the placement from AdManager's videoLoad builder under the
 * "AdManager.EXTRAS_AD_OTPIONS" key. It then checks the placement with AdValidator for the "video"
 * type. The onPostExecute and onError overrides pass the outcome on to the listener and do nothing
 * when it is null.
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
 * VideoLoadTask loads a Video Ad in the background
 */
public class VideoLoadTask extends BackgroundTask<AdPlacement<TypedAd>> {
    private Context context;
    private AdParameters adParameters;
    private VideoLoadListener listener;

    /**
     * Constructor
     * @param context Android Context
     * @param adParameters request parameters
     * @param listener VideoLoadListener
     */
    public VideoLoadTask(Context context, AdParameters adParameters, VideoLoadListener listener) {
        this.context = context;
        this.adParameters = adParameters;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    protected AdPlacement<TypedAd> loadVideo() throws GatewayException {
        AdPlacement<TypedAd> adPlacement = (AdPlacement<TypedAd>) AdManager.getInstance(context)
                .videoLoad(adParameters).build().get("AdManager.EXTRAS_AD_OTPIONS");
        // A failed validation ends the load with a GatewayException whose code is
        // Integer.MAX_VALUE, instead of returning the placement.
        if (!AdValidator.getInstance(context).validate(adParameters, adPlacement, "video")) {
            throw new GatewayException(Integer.MAX_VALUE);
        }
        return adPlacement;
    }

    /**
     * A null placement is passed to onLoaded as it is, since no null check is made here.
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
        return loadVideo();
    }
}
