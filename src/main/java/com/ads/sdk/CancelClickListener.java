/*
 * Dialog button handler that cancels the pending JavaScript result and then closes the
 * interstitial. The result is resolved before the activity finishes, so the page is not left
 * waiting.
 */
package com.ads.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
    final InterstitialActivityImpl owner;
    final JsResult result;
    CancelClickListener(InterstitialActivityImpl owner, JsResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        result.cancel();
        owner.closeAd();
    }
}
