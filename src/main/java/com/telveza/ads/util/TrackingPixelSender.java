/*
 * Fires tracking pixels as one background task on the shared TaskExecutor: each URI is opened as a
 * URL stream and closed again, in array order, and a failure on one URI does not stop the rest.
 */
package com.telveza.ads.util;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

/**
 * Requests each tracking pixel once in the background; a failed one is only logged.
 */
public class TrackingPixelSender {

    public static void send(final Uri[] uris, Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (Uri uri : uris) {
                    InputStream in = null;
                    try {
                        in = new URL(uri.toString()).openStream();
                    } catch (Exception e) {
                        Logger.log("TrackingPixelSender", e);
                    } finally {
                        // Runs whether or not opening succeeded; in is still null after a failed
                        // open, which closeQuietly accepts.
                        StreamUtils.closeQuietly(in);
                    }
                }
            }
        });
    }
}
