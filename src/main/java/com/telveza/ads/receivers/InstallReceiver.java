/*
 * Broadcast receiver that takes the URL-encoded referrer extra, decodes it, and hands it to
 * ReferrerSendTask on TaskExecutor, so onReceive returns without doing network work.
 */
package com.telveza.ads.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telveza.ads.util.TaskExecutor;

/**
 * Receives the store's INSTALL_REFERRER broadcast and sends the referrer URL it carries.
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // Broadcasts without a referrer extra are ignored.
        if (referrer != null) {
            // Example: the encoded "utm_source%3Dx" is decoded to "utm_source=x".
            TaskExecutor.getInstance().execute(new ReferrerSendTask(this, Uri.decode(referrer)));
        }
    }
}
