/*
 * Dialog button handler that confirms the pending JavaScript result and then closes the
 * interstitial. onJsConfirm uses it as the dialog's only button.
 */
package com.ads.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOnlyListener implements DialogInterface.OnClickListener {
    final InterstitialActivityImpl owner;
    final JsResult result;
    ConfirmOnlyListener(InterstitialActivityImpl owner, JsResult result) {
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
