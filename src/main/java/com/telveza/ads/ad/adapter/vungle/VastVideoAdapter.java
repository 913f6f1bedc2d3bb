/*
 * Plays VAST video ads through a VASTPlayer whose callbacks go to VastListener. preloadAd starts a
 * VastLoadTask and keeps it in loadTask. requestAd does the same and also sets showRequested. When
 * the result arrives, the task reads that flag and either plays the XML at once or stores it in
 * adXml for requestIfPreloaded.
 */
package com.telveza.ads.ad.adapter.vungle;

import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.TaskExecutor;

import org.nexage.sourcekit.vast.VASTPlayer;

/**
 * preloadAd() fetches VAST XML and stores it. requestAd() fetches too, but hands the result
 * straight to vastPlayer. requestIfPreloaded() hands over XML stored by an earlier preloadAd().
 */
public class VastVideoAdapter extends BaseAdAdapter {
    String logTag = "VastVideoAdapter";
    VASTPlayer vastPlayer;
    VastLoadTask loadTask = null;
    String adXml = null;
    boolean showRequested = false;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        Logger.log("Video", "configureInterstitial()");

        // The player is created only once; a later initialize keeps the existing player and its
        // listener.
        if (vastPlayer == null) {
            vastPlayer = new VASTPlayer(context, new VastListener(this));
        }
    }

    @Override
    public void reset(AdListener<TypedAd> listener) {
        super.reset(listener);
        showRequested = false;
        // Clearing loadTask makes the identity check in VastLoadTask ignore the result of any task
        // still running.
        loadTask = null;
    }

    @Override
    public void preloadAd() {
        Logger.log("Video", "preloadInterstitialAd()");
        loadTask = new VastLoadTask(this);
        TaskExecutor.getInstance().execute(loadTask);
    }

    @Override
    public void requestAd() {
        Logger.log("Video", "requestInterstitialAd()");
        preloadAd();
        // The flag is read when the task's result arrives, not when the task starts.
        showRequested = true;
    }

    @Override
    public void requestIfPreloaded() {
        if (adXml != null) {
            vastPlayer.loadVideoWithData(adXml);
            // Cleared so that stored XML is handed to the player at most once.
            adXml = null;
        }
    }
}
