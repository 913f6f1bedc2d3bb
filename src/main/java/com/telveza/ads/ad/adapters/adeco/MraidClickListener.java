package com.telveza.ads.ad.adapters.adeco;

import android.util.Log;

import mraid.sdk.core.view.MraidView;
import mraid.sdk.core.view.OnAdClickListener;

import java.util.Map;

/**
 * Click handler for the MraidView that assembles tracking data for the click and passes it to the
 * adapter, then tells the adapter's listener of the click.
 */
class MraidClickListener implements OnAdClickListener {

    final MraidInterstitialAdapter adapter;

    MraidClickListener(MraidInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClick(MraidView mraidView) {
        Log.d(getClass().getName(), "OnAdClick was touched");

        // The map returned here is the one addTrackingParams adds the network, request type and
        // keys to.
        Map<String, String> tracking = adapter.getAdRequest().getParameters().toMap();
        adapter.addTrackingParams(tracking, adapter.getCurrentAd());
        adapter.trackClick(tracking);
        adapter.notifyClick();
    }
}
