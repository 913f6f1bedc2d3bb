/*
 * Click handler for the interstitial close button; each click calls closeAd, which dispatches and
 * finishes the activity.
 */
package com.ads.sdk;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final InterstitialActivityImpl owner;
    CloseClickListener(InterstitialActivityImpl owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void onClick(final View view) {
        owner.closeAd();
    }
}
