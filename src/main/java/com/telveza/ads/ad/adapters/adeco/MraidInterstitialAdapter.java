/*
 * Runs the same preload and request cycle as a background-fetch adapter, but renders the fetched
 * markup in a full-screen MraidView added over the activity's content view. An MraidLoadTask in
 * loadTask is shared with the adapter: an unrequested load stores its result, a request shows it,
 * and the task clears the field after a requested show or a failure. Clicks pass through
 * MraidClickListener, which uses addTrackingParams and trackClick, and closing the view sends
 * notifyDismiss. sendReport runs each time a new task is created.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.ad.Orientation;
import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.Ad;
import com.telveza.ads.ad.model.AdResponse;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.TaskExecutor;

import mraid.sdk.core.view.AdFormat;
import mraid.sdk.core.view.MraidView;
import mraid.sdk.core.view.OnCloseListener;

import java.util.Map;

public class MraidInterstitialAdapter extends BaseAdAdapter {

    MraidLoadTask loadTask;

    /**
     * Both listeners are attached before content loads, then the view goes on top of the current
     * activity's content root.
     */
    void showAd(AdResponse response) {
        Logger.log(this.getClass().getName(), "AdecoAdapter show");
        String data = (String) response.getData().get("AdManager.EXTRA_AD_DATA");

        MraidView mraidView = new MraidView(getContext());
        mraidView.setOnAdClickListener(new MraidClickListener(this));
        mraidView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose(MraidView view) {
                notifyDismiss();
            }
        });
        // Errors here are only logged, and the listener hears no failure for them.
        try {
            // The content root must be a FrameLayout; any other type throws inside the try and is
            // only logged.
            FrameLayout contentView = (FrameLayout) getActivity().findViewById(android.R.id.content);

            mraidView.setFullScreen(true);
            mraidView.loadContent(data, AdFormat.mraid);
            contentView.addView(mraidView);
        } catch (Exception e) {
            Logger.log(this.getClass().getName(), e);
        }

    }

    void trackClick(Map<String, String> tracking) {
        // no-op
    }

    /**
     * An UNKNOWN orientation is filled from the device configuration: landscape becomes LANDSCAPE,
     * portrait or square becomes PORTRAIT, and other values stay UNKNOWN. The request is copied
     * only in that case.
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

    @Override
    public void reset(AdListener<TypedAd> listener) {
        super.reset(listener);
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    /**
     * Adds the network name, a fixed request type and each ad key numbered from 1. For keys [k1,
     * k2] the map gains reg1=k1 and reg2=k2. A null ad or null map leaves everything untouched.
     */
    protected void addTrackingParams(Map<String, String> tracking, Ad ad) {
        if (ad == null || tracking == null) {
            return;
        }
        tracking.put("network", ad.getNetworkName());
        tracking.put("request_type", "interstitial");
        int i = 1;
        for (String key : ad.getKeys()) {
            tracking.put("reg" + i++, key);
        }
    }

    /**
     * sendReport fires only when a new task is created, so a repeated preload reuses the task
     * without reporting again.
     */
    @Override
    public void preloadAd() {
        Logger.log(this.getClass().getName(), "AdecoAdapter preloadAd");
        if (loadTask == null) {
            loadTask = new MraidLoadTask(this, getContext(), getCurrentAd(), getAdRequest().getParameters());
            loadTask.setRequested(false);
            sendReport();
        }
        TaskExecutor.getInstance().execute(loadTask);
    }

    /**
     * A stored result is shown and released, a running task is flagged to show on completion, and
     * otherwise a new flagged task is reported and started.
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
            loadTask = new MraidLoadTask(this, getContext(), getCurrentAd(), getAdRequest().getParameters());
            sendReport();
            loadTask.setRequested(true);
            TaskExecutor.getInstance().execute(loadTask);
        }
    }

    /**
     * Only a finished preload is acted on: the listener is told of receipt, the result is shown
     * and the task released.
     */
    @Override
    public void requestIfPreloaded() {
        Logger.log(this.getClass().getName(), "AdecoAdapter requestIfPreloaded");
        if (loadTask != null) {
            Logger.log(this.getClass().getName(), "loadTask -> " + loadTask);
        }
        if (loadTask != null) {
            Logger.log(this.getClass().getName(), "loadTaskResult -> " + loadTask.getAd());
        }
        if (loadTask != null && loadTask.getAd() != null) {
            if (getListener() != null) {
                Logger.log(this.getClass().getName(), "AdecoAdapter notify ad received");
                getListener().onAdReceived(this);
            }
            showAd(loadTask.getAd());
            loadTask = null;
        }
    }
}
