/*
 * Fetches an interstitial ad response on a background task and hands its data to the SDK's
 * InterstitialAd, which shows itself when its own load callback fires. The loadTask field holds
 * one AdecoLoadTask at a time and is shared with that task. preloadAd starts a load that stores
 * its result, requestAd shows a stored result or makes the pending load show on completion, and
 * requestIfPreloaded acts only on a result that already arrived. The task clears the field itself
 * after a requested show or any failure. initialize must run first, because the other methods read
 * the context and request it stores.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;

import com.adnetwork.sdk.AdError;
import com.adnetwork.sdk.BaseAd;
import com.ads.sdk.InterstitialAd;
import com.adnetwork.sdk.InterstitialAdListener;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.Orientation;
import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.AdResponse;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.AppInitializer;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.TaskExecutor;

public class AdecoInterstitialAdapter extends BaseAdAdapter implements InterstitialAdListener {

    /**
     * Set by preloadAd and requestAd; cleared after a stored result is shown, by reset, and by the
     * task after a requested show or a failure.
     */
    AdecoLoadTask loadTask;


    /**
     * Configures a fresh InterstitialAd from the request's ad size and starts loading the markup;
     * display follows in onAdLoaded. Any exception inside the try is logged and reported as a
     * receive failure.
     */
    void showAd(AdResponse response) {
        Logger.log(this.getClass().getName(), "show");
        // The cast sits outside the try, so a non-String value here throws to the caller instead
        // of reaching notifyAdReceiveFailed.
        String data = (String) response.getData().get("AdManager.EXTRA_AD_DATA");
        try {
            InterstitialAd inter = new InterstitialAd(getContext());
            inter.setPlacementID("141414");
            inter.setOpensNativeBrowser(true);
            // Routes this instance's SDK load, failure and click events to the callbacks below.
            inter.setAdListener(this);
            inter.setHeight(getAdRequest().getParameters().getAdSize().getHeight());
            inter.setWidth(getAdRequest().getParameters().getAdSize().getWidth());
            // Rotation 0 or 180 maps to "w", and every other value maps to "h".
            int rotation = AppInitializer.getRotation(getContext());
            if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) {
                inter.setOrientation("h");
            } else {
                inter.setOrientation("w");
            }

            inter.loadAdData(data);
        } catch (Exception e) {
            Logger.log(this.getClass().getName(), e);
            notifyAdReceiveFailed();
        }
    }

    /**
     * If the request's orientation is UNKNOWN, it is taken from the device configuration:
     * landscape becomes LANDSCAPE, portrait or square becomes PORTRAIT, and any other value stays
     * UNKNOWN. Only then is the request copied with the new orientation; otherwise it passes
     * unchanged to the base class.
     */
    @Override
    public void initialize(Context context, final AdRequest<TypedAd> request, final AdListener<TypedAd> listener) {
        Logger.log(this.getClass().getName(), "AdecoAdapter configureInterstial");
        AdRequest<TypedAd> req = request;
        if (request.getParameters().getOrientation() == Orientation.UNKNOWN) {
            Orientation adOrientation = Orientation.UNKNOWN;
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adOrientation = Orientation.LANDSCAPE;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_SQUARE) {
                adOrientation = Orientation.PORTRAIT;
            }
            req = new AdRequest<TypedAd>(request.getAd(), new AdParametersBuilder(request.getParameters()).setOrientation(adOrientation).build());
        }
        super.initialize(context, req, listener);
    }


    /**
     * Shows the ad as soon as the SDK finishes loading it, so nothing is kept for later; the cast
     * expects the InterstitialAd built in showAd.
     */
    @Override
    public void onAdLoaded(BaseAd inter) {
        Logger.log(this.getClass().getName(), "The ad has loaded, now we can show it...");
        ((InterstitialAd) inter).showInterstitial();
    }

    @Override
    public void onAdFailed(BaseAd interstitialAd, AdError error) {
        notifyAdReceiveFailed();
    }

    /**
     * Cancels and drops any pending load, so the next preloadAd or requestAd creates a new task.
     */
    @Override
    public void reset(AdListener<TypedAd> listener) {
        super.reset(listener);
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    @Override
    public void onAdShown(BaseAd inter) {

    }

    @Override
    public void onAdClosed(BaseAd inter) {
    }

    @Override
    public void onAdClicked(BaseAd inter) {
        if (getListener() != null) {
            Logger.log(this.getClass().getName(), "notify ad clicked");
            getListener().onClick(this);
        }
    }

    /**
     * A new task starts unrequested, so its result is stored and notifyAdReady is sent instead of
     * showing it; an existing task is executed again rather than replaced.
     */
    @Override
    public void preloadAd() {
        Logger.log(this.getClass().getName(), "AdecoAdapter preloadAd");
        if (loadTask == null) {
            loadTask = new AdecoLoadTask(this, getContext(), getCurrentAd(), getAdRequest().getParameters());
            loadTask.setRequested(false);
        }
        TaskExecutor.getInstance().execute(loadTask);
    }

    /**
     * A stored result is shown and released at once, a running task is flagged to show on
     * completion, and with no task a new one starts already flagged.
     */
    @Override
    public void requestAd() {
        Logger.log(this.getClass().getName(), "AdecoAdapter request");
        if (loadTask != null && loadTask.getAd() != null) {
            showAd(loadTask.getAd());
            loadTask = null;
        } else if (loadTask != null) {
            loadTask.setRequested(true);
        } else {
            loadTask = new AdecoLoadTask(this, getContext(), getCurrentAd(), getAdRequest().getParameters());
            loadTask.setRequested(true);
            TaskExecutor.getInstance().execute(loadTask);
        }
    }

    /**
     * Without a finished preload this does nothing and leaves any running task unrequested.
     */
    @Override
    public void requestIfPreloaded() {
        Logger.log(this.getClass().getName(), "requestIfPreloaded");
        if (loadTask != null) {
            Logger.log(this.getClass().getName(), "loadTask -> " + loadTask);
        }
        if (loadTask != null) {
            Logger.log(this.getClass().getName(), "loadTaskResult -> " + loadTask.getAd());
        }
        if (loadTask != null && loadTask.getAd() != null) {
            if (getListener() != null) {
                Logger.log(this.getClass().getName(), "notify ad received");
                getListener().onAdReceived(this);
            }
            showAd(loadTask.getAd());
            loadTask = null;
        }
    }
}
