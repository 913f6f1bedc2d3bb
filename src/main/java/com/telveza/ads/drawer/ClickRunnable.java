/*
 * Handles a tap on a drawer ad off the main thread. It records click events tagged with the
 * owner's ad parameters, resolves the item's click URL through ServerGateway, and opens the
 * resulting address with an ACTION_VIEW intent. ItemClickListener creates it and runs it on
 * TaskExecutor.
 */
package com.telveza.ads.drawer;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.telveza.ads.network.GatewayException;
import com.telveza.ads.network.ServerGateway;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;

import java.util.Map;

class ClickRunnable implements Runnable {
    final ItemClickListener listener;
    final WallItem item;

    ClickRunnable(ItemClickListener listener, WallItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        Map<String, String> params = listener.owner.adParameters.toMap();
        // The request_type entry is added before the map goes to both trackers, so both events
        // carry it.
        params.put("request_type", "appwall");
        EventTracker.getInstance(listener.context).trackEvent(EventType.CLICK, params);
        EventTracker.getInstance(listener.context).trackCustomEvent("r", params);

        // Starts as the raw click URL so the original link still opens when resolveRedirect throws
        // a GatewayException.
        String url = item.getClickUrl();
        try {
            url = ServerGateway.getInstance(listener.owner.getContext()).resolveRedirect(item.getClickUrl(), ServerGateway.getSystemUserAgent(listener.owner.getContext()));
        } catch (GatewayException e) {
            Log.d("DrawerContentView", e.getMessage());
        }
        // ACTION_VIEW leaves the choice of app that handles the URI to the system.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        listener.owner.getContext().startActivity(intent);
    }
}
