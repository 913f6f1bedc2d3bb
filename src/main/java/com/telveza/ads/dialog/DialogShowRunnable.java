/*
 * Creates the dialog from a builder prepared off the UI thread and shows it; DialogAdsShower posts
 * it with runOnUiThread.
 */
package com.telveza.ads.dialog;

import android.app.AlertDialog;

class DialogShowRunnable implements Runnable {
    final DialogAdsShower owner;
    final AlertDialog.Builder builder;

    DialogShowRunnable(DialogAdsShower owner, AlertDialog.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.create().show();
    }
}
