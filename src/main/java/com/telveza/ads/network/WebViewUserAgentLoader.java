/*
 * Fills ServerGateway.systemUserAgent from a new WebView's settings on the thread it is posted to,
 * the main looper in getSystemUserAgent, and then releases the latch that caller is blocked on.
 */
package com.telveza.ads.network;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

final class WebViewUserAgentLoader implements Runnable {
    final Context context;
    final CountDownLatch latch;

    WebViewUserAgentLoader(Context context, CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            // A WebView must be created on the main thread, which is why getSystemUserAgent posts
            // this instead of running it directly.
            ServerGateway.systemUserAgent = new WebView(this.context).getSettings().getUserAgentString();
        } finally {
            // the waiting thread goes on even when the WebView cannot be made
            this.latch.countDown();
        }
    }
}
