/*
 * Loads the drawer's ad result off the main thread for a DrawerContentView and returns it to that
 * view. The background step asks AdManager for an ad using the first parameter set and takes one
 * value out of the returned data map. onPostExecute then clears the owner's loadTask, fills the
 * adapter only when that value is an AdResult, and swaps the spinner for the grid.
 */
package com.telveza.ads.drawer;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.telveza.ads.ad.AdManager;
import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.network.GatewayException;

class AdLoadTask extends AsyncTask<AdParameters, Void, Object> {
    final DrawerContentView owner;
    final Context context;

    AdLoadTask(DrawerContentView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Only adParameters[0] is used, so an empty array throws. A GatewayException is returned
     * instead of thrown so the result still reaches onPostExecute, fails the AdResult check there
     * and leaves the adapter as it was; other exceptions are not caught.
     */
    protected Object loadAd(AdParameters... adParameters) {
        try {
            return AdManager.getInstance(context).requestAd(adParameters[0], false).getData().get("AdsProvider.EXTRA_AD");
        } catch (GatewayException e) {
            return e;
        }
    }

    @Override
    protected Object doInBackground(AdParameters... params) {
        return loadAd(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Cleared first so the owner holds no finished task; loadAds cancels whatever is stored
        // here before starting another.
        owner.loadTask = null;
        if (result instanceof AdResult) {
            owner.adapter.setItems((AdResult) result);
        }
        // Runs on failure too, so the grid reappears with its previous items, or empty on a first
        // failed load.
        owner.gridView.setVisibility(View.VISIBLE);
        owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
