/*
 * Fetches one ad placement for a ModernBannerView on a background thread and hands it back.
 * doInBackground loads through AdManager with the banner's current ad size, pulls the placement
 * out of the result data and rejects it if AdValidator fails it. onPostExecute passes the
 * placement to processResponse. Both completion paths clear banner.loadTask first, which lets
 * requestAd start the next task.
 */
package com.telveza.ads.preload.banner;

import android.content.Context;

import com.telveza.ads.ad.AdManager;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.AdValidator;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdPlacement;
import com.telveza.ads.util.BackgroundTask;
import com.telveza.ads.util.Logger;
import com.telveza.ads.network.GatewayException;

import java.util.Map;

class LoadAdTask extends BackgroundTask<AdPlacement<Ad>> {

    final ModernBannerView banner;
    private final AdParameters adParameters;
    private final Context context;


    public LoadAdTask(final ModernBannerView bannerView, final Context context, final AdParameters adParameters) {
        this.banner = bannerView;

        // Null parameters, as after destroy, are rebuilt as defaults, which also stores them on
        // the banner.
        if(adParameters == null) {
            this.adParameters = banner.buildAdParameters();
        } else {
            this.adParameters = adParameters;
        }

        this.context = context;
    }

    protected AdPlacement<Ad> fetchResponse() throws GatewayException {
        // The size is set on a builder seeded from the stored parameters, so each load uses the
        // size computed at that moment.
        AdParametersBuilder adParametersBuilder = new AdParametersBuilder(adParameters);
        adParametersBuilder.setAdSize(banner.getAdSize());

        AdManager adManager = AdManager.getInstance(context);
        Map<String, Object> data = adManager.load(adParametersBuilder.build()).getData();

        AdPlacement<Ad> adPlacement = (AdPlacement<Ad>)data.get("AdManager.EXTRAS_AD_OTPIONS");

        // Validation is given the parameters as passed in, not the resized ones built above.
        boolean isValid = AdValidator.getInstance(context).validate(adParameters, adPlacement, "banner_debug");
        if(!isValid) {
            // An invalid placement is reported as a GatewayException, so onError handles it like a
            // network failure and retries after failedRefreshDelay.
            throw new GatewayException(Integer.MAX_VALUE);
        }
        return adPlacement;

    }

    protected void onResponseLoaded(AdPlacement<Ad> placement) {
        // Cleared before processing so a request started from the response's own callbacks is not
        // blocked by this finished task.
        banner.loadTask = null;
        Logger.log("ModernBannerView", "onCompleted() " + placement);

        banner.processResponse(placement);
    }

    @Override
    protected void onError(Throwable e) {
        banner.loadTask = null;
        Logger.log("ModernBannerView", "onFailed() " + e.toString());
        if(e instanceof GatewayException) {
            banner.scheduleRefresh(banner.failedRefreshDelay);
        } else {
            // Anything other than a GatewayException is rethrown unchecked, and no retry is
            // scheduled on this path.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onPostExecute(AdPlacement<Ad> result) {
        onResponseLoaded(result);
    }

    @Override
    protected AdPlacement<Ad> doInBackground() throws GatewayException {
        return fetchResponse();
    }
}
