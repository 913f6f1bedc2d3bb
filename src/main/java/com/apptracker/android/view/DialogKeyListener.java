/*
 * Closes the dialog on every key event, whether press or release, and returns true so the key
 * counts as consumed.
 */
package com.apptracker.android.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final AdWebViewClient owner;

    DialogKeyListener(AdWebViewClient adWebViewClient) {
        this.owner = adWebViewClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        dialog.dismiss();
        return true;
    }
}
