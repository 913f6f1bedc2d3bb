// Stand-in for StartApp's StartAppAd: onResume() and onPause() follow the activity's resume and
// pause, loadAd(AdEventListener) loads, showAd(AdDisplayListener) shows. No ad network is reached:
// every load answers no fill through onFailedToReceiveAd, and a show finds nothing to display.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Fails inside the call; the real StartAppAd loads from the network and answers later.
     */
    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
