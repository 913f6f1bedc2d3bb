/*
 * Fetches VAST XML for the adapter's ad on a background thread and routes the result. Only the
 * task the adapter currently holds in loadTask may report, so results from a superseded load are
 * dropped. When showRequested is set, the XML goes straight to vastPlayer; otherwise it is stored
 * in adXml and readiness is reported. Both paths first apply a simple substring check for expected
 * VAST element names.
 */
package com.telveza.ads.ad.adapter.vungle;

import com.telveza.ads.ad.AdManager;
import com.telveza.ads.util.BackgroundTask;
import com.telveza.ads.util.Logger;

class VastLoadTask extends BackgroundTask<String>{
    final VastVideoAdapter adapter;

    VastLoadTask(VastVideoAdapter videoAdapter) {
        super();
        this.adapter = videoAdapter;
    }

    @Override
    protected String doInBackground() {
        Logger.log("VastVideoAdapter", "doInBackground");
        return AdManager.getInstance(adapter.getActivity()).requestVastXml(adapter.getAdRequest().getAd(), adapter.getAdRequest().getParameters());

    }

    @Override
    protected void onPostExecute(String adXml) {
        Logger.log("Video", "onCompleted() result -> " + adXml);
        // Identity check: preloadAd replaces loadTask and reset clears it, so a result from any
        // earlier task is ignored.
        if(adapter.loadTask==this){
            Logger.log("VastVideoAdapter", "task==this");
            if(adapter.showRequested){
                Logger.log("VastVideoAdapter", "requestedShow==true");
                // Cleared here, so the result of a later preload is stored rather than played.
                adapter.showRequested = false;
                Logger.log("VastVideoAdapter", "loadVideoWithData->" + adXml);
                // The XML is rejected only when it contains none of the four markers. Any single
                // one passes; XML holding just "Creatives", for example, is accepted.
                if (!adXml.contains("MediaFile")
                        && !adXml.contains("TrackingEvents")
                        && !adXml.contains("Creatives")
                        && !adXml.contains("mpression")
                        ) {
                    Logger.log("VastVideoAdapter", "simple checking failed");
                    adapter.notifyAdReceiveFailed();
                } else {
                    adapter.vastPlayer.loadVideoWithData(adXml);
                }
            }
            else{
                // Same check as above, but here a failure is reported as a ready failure with a
                // reason text.
                if (!adXml.contains("MediaFile")
                        && !adXml.contains("TrackingEvents")
                        && !adXml.contains("Creatives")
                        && !adXml.contains("mpression")
                        ) {
                    adapter.notifyAdReadyFailed("VAST not contains: MediaFile or TrackingEvents or Creatives");
                } else {
                    // requestIfPreloaded() later passes this stored XML to vastPlayer.
                    adapter.adXml = adXml;
                    adapter.notifyAdReady();
                }
            }
        }
    }

    @Override
    protected void onError(Throwable cause) {
        Logger.log("VastVideoAdapter", "onFailed");
        if(adapter.loadTask==this){
            // A stale task stays silent here too. The current task reports a ready failure even
            // when showRequested is set.
            adapter.notifyAdReadyFailed("Ad loading failed: " + cause.getMessage());
        }
    }
}
