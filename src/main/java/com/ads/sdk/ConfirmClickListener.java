/*
 * Dialog button handler that confirms the pending JavaScript result and then closes the
 * interstitial. onJsAlert uses it for its OK button.
 */
package com.ads.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final InterstitialActivityImpl owner;
    final JsResult result;
    ConfirmClickListener(InterstitialActivityImpl owner, JsResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        result.confirm();
        owner.closeAd();
    }
}
