/*
 * Loads ad placement options in the background before any dialog ad is fetched. doInBackground
 * requests options from AdManager and validates them for the video type. onPostExecute passes the
 * result to onOptionsLoaded, which schedules DialogAdsShower. Both the success and error paths
 * clear DialogAdsLoader.optionsTask, which releases the guard in showDialog so a later request can
 * start a new load.
 */
package com.telveza.ads.dialog;

import android.app.Activity;
import android.util.Log;

import com.telveza.ads.ad.AdManager;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdValidator;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.BackgroundTask;
import com.telveza.ads.util.Logger;
import com.telveza.ads.network.GatewayException;

class OptionsLoadTask extends BackgroundTask<AdPlacement<TypedAd>> {
    private final Activity activity;
    private final AdParameters parameters;

    public OptionsLoadTask(Activity activity, AdParameters parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    @Override
    protected AdPlacement<TypedAd> doInBackground() throws GatewayException {
        return loadOptions();
    }

    @Override
    protected void onPostExecute(AdPlacement<TypedAd> options) {
        onOptionsLoaded(options);
    }

    protected AdPlacement<TypedAd> loadOptions() throws GatewayException {
        AdPlacement<TypedAd> adPlacement = (AdPlacement<TypedAd>) AdManager.getInstance(activity).requestOptions(parameters).getData().get("AdManager.EXTRAS_AD_OTPIONS");
        if (!AdValidator.getInstance(activity).validate(parameters, adPlacement, "video")) {
            // An invalid placement is turned into a GatewayException, so no dialog is scheduled
            // for it.
            throw new GatewayException(Integer.MAX_VALUE);
        }
        return adPlacement;
    }

    protected void onOptionsLoaded(AdPlacement<TypedAd> options) {
        Logger.log("DialogAds", options.toString());
        DialogAdsLoader.scheduleDialogAds(activity, parameters);
        DialogAdsLoader.optionsTask = null;
    }

    @Override
    protected void onError(Throwable e) {
        Logger.log("DialogAds", "Failed load options " + Log.getStackTraceString(e));
        DialogAdsLoader.optionsTask = null;
    }
}
